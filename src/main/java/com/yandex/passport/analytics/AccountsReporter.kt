/*
 * Builds one accounts-state analytics event from an AccountsSnapshot and local storage.
 * reportAccountsState counts accounts from the snapshot, the PreferenceStorage and the legacy
 * LocalSettings, resolves the current account through findCurrentAccount, then classifies it. Only
 * for an account whose master token is present does it call hasValidCookie, which looks for a
 * stored client token. Everything is sent to EventReporter in a single call.
 */
package com.yandex.passport.analytics

import android.content.Context
import com.yandex.passport.internal.AccountsSnapshot
import com.yandex.passport.internal.AuthOptions
import com.yandex.passport.internal.Config
import com.yandex.passport.internal.MasterAccount
import com.yandex.passport.db.DatabaseHelper
import com.yandex.passport.db.LocalSettings
import com.yandex.passport.db.PreferenceStorage
import com.yandex.passport.internal.ui.util.PassportClassLoaders
import com.yandex.passport.internal.ui.util.StringUtil

class AccountsReporter(
    private val context: Context,
    private val preferencesHelper: DatabaseHelper,
    private val databaseHelper: PreferenceStorage,
    private val eventReporter: EventReporter,
    private val properties: Config,
    private val legacyDatabaseHelper: LocalSettings
) {

    /**
     * Отчитаться о количестве/состоянии аккаунтов.
     *
     * @param accountsSnapshot сделанный снимок состояния аккаунтов.
     */
    fun reportAccountsState(accountsSnapshot: AccountsSnapshot) {
        val accounts = accountsSnapshot.masterAccounts
        // accountsCount is the PreferenceStorage count plus the LocalSettings token count, so 2
        // stored accounts and 1 legacy token report 3, while internalAccountsCount is the snapshot
        // size.
        val accountsCount = databaseHelper.countAccounts()
        val count = accountsCount + legacyDatabaseHelper.getTokenCount()

        val currentAccount = findCurrentAccount(accountsSnapshot)

        // The cookie check runs only in the ok branch; both other statuses report false.
        val (status, hasValidCookie) = when {
            currentAccount == null -> {
                AccountStatus.noCurrentAccount to false
            }

            currentAccount.masterToken.value != null -> {
                AccountStatus.ok to hasValidCookie(currentAccount)
            }

            else -> {
                AccountStatus.noMasterToken to false
            }
        }

        val isSystemAccountsAvailable = PassportClassLoaders.isSystemAccountsAvailable(context)

        // status.name is what gets sent, so renaming an AccountStatus constant changes the
        // reported value.
        eventReporter.reportAccountsState(
            /* internalAccountsCount = */ accounts.size,
            /* accountsCount = */ count,
            /* currentAccountStatus = */ status.name,
            /* hasValidCookie = */ hasValidCookie,
            /* isSystemAccountsAvailable = */ isSystemAccountsAvailable
        )
    }

    fun findCurrentAccount(accountsSnapshot: AccountsSnapshot): MasterAccount? {
        // A stored uid wins: its lookup result is returned even when null, and the lookup by name
        // is tried only when no uid is stored at all.
        preferencesHelper.getCurrentUid()?.let { currentUid ->
            return accountsSnapshot.findByUid(currentUid)
        }
        preferencesHelper.getCurrentAccountName()?.let { currentUid ->
            return accountsSnapshot.findByName(currentUid)
        }
        return null
    }

    fun hasValidCookie(currentAccount: MasterAccount): Boolean {
        val authOptions: AuthOptions? =
            properties.getCredentials(currentAccount.uid.environment)
        // Missing credentials for the uid's environment give false; otherwise the result is true
        // only when a client token exists for that uid and client id and StringUtil.nullIfEmpty of
        // its value is non-null.
        if (authOptions != null) {
            val environment = databaseHelper.getClientToken(currentAccount.uid, authOptions.clientId)
            return (environment != null) && (StringUtil.nullIfEmpty(environment.value) != null)
        }

        return false
    }

    enum class AccountStatus {
        noCurrentAccount, noMasterToken, ok
    }
}
