/*
 * Sends account operations to the backend client chosen by environment. A device-code request goes
 * straight to the backend of the given environment. The account-bound calls first find the account
 * by uid among the stored accounts and fail with PassportAccountNotFoundException if it is absent.
 * They then call the backend of the uid's own environment with that account's master token. Calls
 * share no state beyond the two injected collaborators.
 */
package com.yandex.passport.internal.di

import com.yandex.passport.api.exception.PassportAccountNotFoundException
import com.yandex.passport.api.exception.PassportRuntimeUnknownException
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.Uid
import com.yandex.passport.account.refresh.AccountStorage
import com.yandex.passport.delivery.TokenResult
import com.yandex.passport.internal.network.backend.EnvironmentUrls
import com.yandex.passport.network.errors.RequestException
import com.yandex.passport.network.errors.InvalidTokenException
import com.yandex.passport.network.errors.NetworkException
import java.io.IOException
import org.json.JSONException

class Router(
    val clientChooser: EnvironmentUrls,
    val accountsRetriever: AccountStorage
) {
    /**
     * Requests a device code from the backend of the given environment.
     */
    @Throws(RequestException::class, IOException::class, JSONException::class)
    fun getBackend(environment: Environment, deviceName: String?, clientBound: Boolean): TokenResult {
        return clientChooser.getBackendClient(environment).requestDeviceCode(deviceName, clientBound)
    }

    /**
     * Start track auth with callback.
     */
    @Throws(
        PassportAccountNotFoundException::class,
        IOException::class,
        JSONException::class,
        RequestException::class,
        InvalidTokenException::class,
        NetworkException::class,
        PassportRuntimeUnknownException::class
    )
    fun sendAuthToTrack(uid: Uid, trackId: String) {
        // The account list is fetched fresh on every call, so an account removed since the last
        // call is reported as not found instead of being used.
        val account = accountsRetriever.retrieveAccounts().findByUid(uid)
            ?: throw PassportAccountNotFoundException(uid)
        // Accounts of type 12 or 10 are rejected with PassportRuntimeUnknownException before any
        // network request is made. Every other type goes on to the backend with its master token.
        when (account.accountType) {
            12, 10 ->
                throw PassportRuntimeUnknownException("Unsupported account type: ${account.accountType}")
            else -> {
                clientChooser.getBackendClient(uid.environment)
                    .fetchAuthWithCallback(uid, account.masterToken, trackId)
            }
        }
    }

    @Throws(
        PassportAccountNotFoundException::class,
        IOException::class,
        JSONException::class,
        RequestException::class,
        InvalidTokenException::class
    )
    fun submitUserCode(uid: Uid, userCode: String) {
        val account = accountsRetriever.retrieveAccounts().findByUid(uid)
            ?: throw PassportAccountNotFoundException(uid)
        val backend = clientChooser.getBackendClient(uid.environment)
        // The code is confirmed before the account lookup, and both use the same master token and
        // code. If confirmation throws, the lookup never runs. The results of both calls are
        // discarded, so success is signalled only by the absence of an exception.
        backend.confirmUserCode(account.masterToken, userCode)
        backend.lookupAccount(account.masterToken, userCode)
    }
}
