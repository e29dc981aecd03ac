/*
 * Builds an explicit intent for the payment-authorization action. It targets the first activity,
 * in the package manager's query order, whose package is both listed in the arguments and is
 * signed (has a certificate fingerprint). If no activity qualifies, it returns null.
 */
package com.yandex.passport.internal.di

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import com.yandex.passport.internal.Uid
import com.yandex.passport.delivery.PassportSettings
import com.yandex.passport.internal.model.PaymentAuthArguments
import java.security.NoSuchAlgorithmException

object PaymentAuthIntentFactory {
    @JvmStatic
    @Throws(PackageManager.NameNotFoundException::class, NoSuchAlgorithmException::class)
    fun createPaymentAuthIntent(context: Context, data: PaymentAuthArguments, uid: Uid): Intent? {
        val action = "com.yandex.passport.client.PAYMENT_AUTHORIZATION"

        val intent = Intent(action)
        val flags = PackageManager.MATCH_DEFAULT_ONLY
        context.packageManager.queryIntentActivities(intent, flags).forEach { info ->
            val packageName = info.activityInfo.packageName
            // Both checks must pass. The first matching package wins and ends the loop.
            if (data.targetPackageNames.contains(packageName) && PassportSettings.forPackage(context.packageManager, packageName).getFingerprint() != null) {
                // Setting the package makes the intent explicit, so only the matched app receives
                // the context id, URL and serialized uid.
                intent.setPackage(info.activityInfo.packageName)
                intent.putExtra("payment_auth_context_id", data.paymentAuthContextId)
                intent.putExtra("payment_auth_url", data.paymentAuthUrl)
                intent.putExtra("uid", uid.serialize())
                return intent
            }
        }
        return null
    }
}
