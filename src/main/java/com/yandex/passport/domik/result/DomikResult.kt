/*
 * Defines the login result handed back from the flow: the account, an optional environment,
 * optional payment arguments, and the action taken, all Parcelable. The factory builds the
 * DomikInfo implementation and reads a result back from the Bundle that toBundle writes under
 * RESULT_KEY.
 */
package com.yandex.passport.domik.result

import android.os.Bundle
import android.os.Parcelable
import app.util.CommonUtils
import com.yandex.passport.api.PassportLoginAction
import com.yandex.passport.internal.DomikEnvironment
import com.yandex.passport.internal.MasterAccount
import com.yandex.passport.internal.model.PaymentAuthArguments

/**
 * Содержит информацию о результате логина.
 */
interface DomikResult : Parcelable {
    val masterAccount: MasterAccount
    val accountInfo: DomikEnvironment?
    val loginAction: PassportLoginAction
    val paymentAuthArguments: PaymentAuthArguments?

    fun toBundle(): Bundle = CommonUtils.bundleWithParcelable(DomikResultFactory.RESULT_KEY, this)

    object DomikResultFactory {
        const val RESULT_KEY = "domik-result"

        // @JvmOverloads also gives Java callers a three-argument form, with paymentAuthArguments
        // set to null.
        @JvmStatic
        @JvmOverloads
        fun create(masterAccount: MasterAccount, env: DomikEnvironment?, loginAction: PassportLoginAction, paymentAuthArguments: PaymentAuthArguments? = null): DomikInfo =
                DomikInfo(masterAccount, env, loginAction, paymentAuthArguments)

        @JvmStatic
        fun fromBundle(bundle: Bundle): DomikResult {
            // Throws when the key is missing or holds a Parcelable that is not a DomikResult.
            return bundle.getParcelable<Parcelable>(RESULT_KEY)!! as DomikResult
        }
    }
}
