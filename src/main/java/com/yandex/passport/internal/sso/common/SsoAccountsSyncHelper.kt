/*
 * Exchanges accounts with the other SSO applications. getAccounts gives this application's
 * accounts with each one's last action (an account with none gets an ADD action stamped now), and
 * the accounts last deleted, without a row. syncAccounts takes another application's list: where
 * its action on a uid is newer than the one kept here, an added account is written (or written over)
 * and a deleted one removed, without telling the SSO applications again, and its action is kept as
 * this uid's last action. syncWithApplication asks the application's provider for its accounts and
 * syncs with them.
 */
package com.yandex.passport.internal.sso.common

import android.content.Context
import android.util.Log
import com.yandex.passport.account.refresh.AccountStore
import com.yandex.passport.account.refresh.AccountsRetriever
import com.yandex.passport.analytics.AccountContext
import com.yandex.passport.analytics.AnalyticsTrackerEvent.LocalEvent
import com.yandex.passport.analytics.AnalyticsTrackerEvent.SsoEvent
import com.yandex.passport.db.DatabaseHelper
import com.yandex.passport.internal.AccountRecords
import com.yandex.passport.internal.AccountRow
import com.yandex.passport.internal.ApiConfig
import com.yandex.passport.internal.accounts.exception.AccountsException
import com.yandex.passport.internal.analytics.event.AccountsUpdatingEvent
import com.yandex.passport.internal.ui.util.ProviderUtils
import com.yandex.passport.sso.AccountAction
import com.yandex.passport.sso.SsoAccount
import com.yandex.passport.sso.SsoAccountsApi
import com.yandex.passport.sso.SsoException
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class SsoAccountsSyncHelper @Inject constructor(
    private val context: Context,
    private val accountsRetriever: AccountsRetriever,
    private val accountStore: AccountStore,
    private val databaseHelper: DatabaseHelper,
    private val clock: ApiConfig,
    private val accountContext: AccountContext
) {

    enum class SyncReason { BOOTSTRAP, INSERT }

    fun getAccounts(): List<SsoAccount> {
        val lastActions = databaseHelper.getLastActions().associateBy { it.uid }
        val accounts = accountsRetriever.retrieveAccounts().masterAccounts
        val result = accounts.map { account ->
            val action = lastActions[account.uid] ?: AccountAction(
                account.uid, clock.currentTime, AccountAction.ActionType.ADD, System.currentTimeMillis()
            ).also {
                databaseHelper.setLastAction(it)
                accountContext.postEvent(SsoEvent.CREATE_LAST_ACTION_ADD, mapOf("uid" to account.uid.serialize()))
            }
            SsoAccount(action, account.accountKind as AccountRow)
        } + lastActions.values
            .filter { action -> action.lastAction == AccountAction.ActionType.DELETE && accounts.none { it.uid == action.uid } }
            .map { SsoAccount(it, null) }
        accountContext.postEvent(SsoEvent.GIVE_ACCOUNTS, mapOf("accounts_num" to result.size.toString()))
        return result
    }

    @Throws(AccountsException::class)
    fun syncAccounts(accounts: List<SsoAccount>, callingPackageName: String, reason: SyncReason) {
        val data = mapOf("remote_package_name" to callingPackageName, "reason" to reason.name)
        accountContext.postEvent(SsoEvent.INSERT_ACCOUNTS_START, data)
        val lastActions = databaseHelper.getLastActions().associateBy { it.uid }
        val snapshot = accountsRetriever.retrieveAccounts()
        try {
            for (remote in accounts) {
                val action = remote.accountAction
                val local = lastActions[action.uid]
                if (local != null && local.timestamp >= action.timestamp) {
                    continue
                }
                when (action.lastAction) {
                    AccountAction.ActionType.ADD -> {
                        val account = remote.accountRow?.toAccountModel() as? AccountRecords ?: continue
                        accountStore.update(account, AccountsUpdatingEvent(LocalEvent.SYNCED_BY_SSO.value), false)
                    }
                    AccountAction.ActionType.DELETE ->
                        snapshot.findByUid(action.uid)?.let { accountStore.removeAccount(it, null, false) }
                }
                databaseHelper.setLastAction(action)
            }
        } catch (e: RuntimeException) {
            accountContext.postEvent(SsoEvent.INSERT_ACCOUNTS_FAILED, data + ("error" to Log.getStackTraceString(e)))
            throw AccountsException(e)
        }
        accountContext.postEvent(SsoEvent.INSERT_ACCOUNTS_FINISH, data)
    }

    @Throws(SsoException::class, AccountsException::class)
    fun syncWithApplication(packageName: String, reason: SyncReason) {
        accountContext.postEvent(SsoEvent.FETCH_ACCOUNTS, mapOf("remote_package_name" to packageName))
        val bundle = try {
            context.contentResolver.call(
                ProviderUtils.buildProviderUri(packageName), METHOD_GET_ACCOUNTS, null, null
            )
        } catch (e: RuntimeException) {
            accountContext.postEvent(
                SsoEvent.CONTENT_PROVIDER_CLIENT_ERROR,
                mapOf("remote_package_name" to packageName, "error" to Log.getStackTraceString(e))
            )
            throw SsoException("Failed to fetch accounts from $packageName", e)
        } ?: throw SsoException("No accounts answer from $packageName")
        try {
            SsoAccountsApi.throwIfError(bundle)
        } catch (e: RuntimeException) {
            throw SsoException("$packageName refused to give accounts", e)
        }
        val accounts = SsoAccount.unpackAccounts(bundle)
        accountContext.postEvent(
            SsoEvent.RECEIVE_ACCOUNTS,
            mapOf("remote_package_name" to packageName, "accounts_num" to accounts.size.toString())
        )
        syncAccounts(accounts, packageName, reason)
    }

    companion object {
        /** The provider call another SSO application answers with SsoAccountsApi.getAccounts. */
        const val METHOD_GET_ACCOUNTS = "SsoGetAccounts"
    }
}
