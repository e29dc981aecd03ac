/*
 * Handles SSO account calls from other applications. It checks the caller's package, returns local
 * accounts as a Bundle and stores the accounts it is sent. The companion encodes failures as a
 * Bundle that carries a message key, and turns such a Bundle back into an exception.
 */
package com.yandex.passport.sso

import android.os.Bundle
import com.yandex.passport.api.exception.PassportRuntimeUnknownException
import com.yandex.passport.internal.accounts.exception.AccountsException
import com.yandex.passport.internal.sso.common.SsoAccountsSyncHelper

class SsoAccountsApi(
    private val ssoApplicationsResolver: SsoApplicationsResolver,
    private val ssoAccountsSyncHelper: SsoAccountsSyncHelper
) {

    @Throws(SecurityException::class)
    fun checkCallingPackage(callingPackageName: String) {
        // Any package the resolver does not accept is rejected with a SecurityException naming it.
        if (!ssoApplicationsResolver.isTrustedApplication(callingPackageName)) {
            throw SecurityException("Unknown application ${callingPackageName}")
        }
    }

    companion object {
        const val ERROR_MESSAGE_KEY = "error-message"

        fun createErrorBundle(message: String): Bundle {
            val result = Bundle()
            result.putString(ERROR_MESSAGE_KEY, message)
            return result
        }

        /**
         * Throws as soon as the key is present, whatever its value; a bundle without the key
         * passes silently, so createErrorBundle output always throws here.
         */
        fun throwIfError(bundle: Bundle) {
            if (bundle.containsKey(ERROR_MESSAGE_KEY)) {
                val message = bundle.getString(ERROR_MESSAGE_KEY)
                throw RuntimeException(message)
            }
        }
    }

    @Throws(SsoException::class)
    fun getAccounts(): Bundle {
        return SsoAccount.packAccounts(ssoAccountsSyncHelper.getAccounts())
    }

    @Throws(AccountsException::class, SsoException::class, PassportRuntimeUnknownException::class)
    fun insertAccounts(accounts: List<SsoAccount>, callingPackageName: String): Bundle {
        ssoAccountsSyncHelper.syncAccounts(
            accounts,
            callingPackageName,
            SsoAccountsSyncHelper.SyncReason.INSERT
        )

        // Success is signalled by an empty Bundle, which throwIfError lets through.
        return Bundle()
    }
}
