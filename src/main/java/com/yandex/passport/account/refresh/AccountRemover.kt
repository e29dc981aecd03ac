/*
 * Removes a stored account, optionally behind a permission check, and turns the asynchronous
 * removal into a blocking call. removeAccountIfAllowed decides permission, reports it, and then
 * delegates to removeAccount. removeAccount finds the account, hands it to AccountStore with a
 * RemoveAccountCallback, and waits on a latch until that callback reports back.
 */
package com.yandex.passport.account.refresh

import android.content.Context
import com.yandex.passport.R
import com.yandex.passport.api.exception.PassportRuntimeUnknownException
import com.yandex.passport.internal.Uid
import com.yandex.passport.analytics.EventReporter
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicReference
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class AccountRemover @Inject constructor(
    private val context: Context,
    private val accountsRetriever: AccountsRetriever,
    private val accountsUpdater: AccountStore,
    private val eventReporter: EventReporter
) {

    @Throws(PassportRuntimeUnknownException::class)
    fun removeAccountIfAllowed(uid: Uid) {
        val callingPackageName: String = context.packageName

        // Allowed when the app's own package name starts with one of allowedPackages, or otherwise
        // when the passport_accounts_remove_allowed boolean resource is true; the decision is
        // reported before any exception is thrown.
        val allowedPackage = allowedPackages.any { callingPackageName.startsWith(it) }
        val allowedResId = allowedPackage || context.resources.getBoolean(R.bool.passport_accounts_remove_allowed)
        eventReporter.reportRemoveAllowed(allowedResId)
        if (!allowedResId) {
            throw PassportRuntimeUnknownException("Unauthorized attempt to remove account.")
        }

        removeAccount(uid, allowNotification=true)
    }

    @Throws(PassportRuntimeUnknownException::class)
    fun removeAccount(uid: Uid, allowNotification: Boolean) {
        val accounts = accountsRetriever.retrieveAccounts()
        // An unknown uid is not an error: nothing is removed and the method returns normally.
        val account = accounts.findByUid(uid)
        if (account != null) {
            val exceptionAtomicReference = AtomicReference<Exception?>()
            val countDownLatch = CountDownLatch(1)
            accountsUpdater.removeAccount(account, RemoveAccountCallback(countDownLatch, uid, exceptionAtomicReference), allowNotification)
            try {
                // Blocks the calling thread until the callback counts the latch down; an interrupt
                // while waiting is rethrown as PassportRuntimeUnknownException.
                countDownLatch.await()
            } catch (e: InterruptedException) {
                throw PassportRuntimeUnknownException("timeout while waiting for account removal")
            }
            // A failure passed to onFailure is rethrown here, wrapped, on the caller's thread.
            if (exceptionAtomicReference.get() != null) {
                throw PassportRuntimeUnknownException(exceptionAtomicReference.get())
            }
        }
    }

    companion object {
        private val allowedPackages = arrayOf(
            "ru.yandex.mail",
            "ru.yandex.disk",
            "com.yandex.passport.testapp",
            "yandex.auto"
        )
    }
}
