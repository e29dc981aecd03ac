/*
 * Finds the other applications this one shares accounts with (SSO): those that receive the SSO
 * accounts-changed broadcast and are signed with one of this application's keys. They are grouped
 * by their keys, so that one sync per group is enough. A package's keys are the SHA-256 digests of
 * the public keys of its signing certificates; an error while reading them is reported and the
 * package counts as untrusted (this application's own keys under the self-application error).
 */
package com.yandex.passport.sso

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.util.Log
import com.yandex.passport.analytics.AccountContext
import com.yandex.passport.analytics.AnalyticsTrackerEvent.SsoEvent
import com.yandex.passport.internal.sso.announcing.SsoAnnouncer
import com.yandex.passport.internal.ui.util.HashUtils
import java.io.ByteArrayInputStream
import java.security.MessageDigest
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class SsoApplicationsResolver @Inject constructor(
    val context: Context,
    private val accountContext: AccountContext
) {

    /** Applications signed with the same keys, in the order the package manager lists them. */
    class SsoGroup(val applications: List<SsoApplication>)

    fun resolveGroups(): List<SsoGroup> {
        val ownKeys = ownPublicKeys() ?: return emptyList()
        return context.packageManager
            .queryBroadcastReceivers(Intent(SsoAnnouncer.ACTION_SSO_ACCOUNTS_CHANGED), 0)
            .filter(OtherPackageFilter(this))
            .mapNotNull { rinfo ->
                try {
                    ResolveInfoMapper(this)(rinfo)
                } catch (e: Exception) {
                    PackageErrorHandler(this, rinfo.activityInfo.packageName)(e)
                    null
                }
            }
            .distinctBy { it.packageName }
            .filter { application -> application.publicKeys.any { it in ownKeys } }
            .groupBy { it.publicKeys }
            .map { SsoGroup(it.value) }
    }

    fun isTrustedApplication(packageName: String): Boolean {
        val ownKeys = ownPublicKeys() ?: return false
        return try {
            resolveApplication(packageName).publicKeys.any { it in ownKeys }
        } catch (e: Exception) {
            PackageErrorHandler(this, packageName)(e)
            false
        }
    }

    @Throws(PackageManager.NameNotFoundException::class)
    fun resolveApplication(packageName: String): SsoApplication {
        @Suppress("DEPRECATION")
        val signatures = context.packageManager
            .getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures.orEmpty()
        val certificateFactory = CertificateFactory.getInstance("X.509")
        val digester = PublicKeyDigester(MessageDigest.getInstance("SHA-256"))
        val publicKeys = signatures.map { signature ->
            val certificate = certificateFactory
                .generateCertificate(ByteArrayInputStream(signature.toByteArray())) as X509Certificate
            HashUtils.encodeBase64(digester(certificate))
        }
        return SsoApplication(packageName, publicKeys.toSet())
    }

    fun handleError(e: Exception, packageName: String) {
        accountContext.postEvent(
            SsoEvent.IS_TRUSTED_ERROR,
            mapOf("remote_package_name" to packageName, "error" to Log.getStackTraceString(e))
        )
    }

    /** This application's own keys; null (reported) when they can't be read. */
    private fun ownPublicKeys(): Set<String>? {
        val own = try {
            resolveApplication(context.packageName)
        } catch (e: Exception) {
            ReporterErrorHandler(accountContext.reporter)(e)
            return null
        }
        return own.publicKeys
    }
}
