/*
 * The write side of the account store: saves, changes and removes the library's accounts in
 * Android's AccountManager (through UserDao) and announces each change through
 * AccountChangeAnnouncer. A login's account is added or overwritten (update), a refreshed one saved
 * again (save); a rejected master token is invalidated; stash values, the legacy extra data and the
 * token are changed in place; a removal reports to a Callback.
 */
package com.yandex.passport.account.refresh

import android.accounts.Account
import com.yandex.passport.analytics.AnalyticsTrackerEvent.AnalyticsEvent
import com.yandex.passport.analytics.AnalyticsTrackerEvent.CoreEvent
import com.yandex.passport.analytics.AnalyticsTrackerEvent.LocalEvent
import com.yandex.passport.analytics.EventReporter
import com.yandex.passport.announce.AccountChangeAnnouncer
import com.yandex.passport.internal.AccountRecords
import com.yandex.passport.internal.AccountRow
import com.yandex.passport.internal.Logger
import com.yandex.passport.internal.MasterAccount
import com.yandex.passport.internal.MasterToken
import com.yandex.passport.internal.Stash
import com.yandex.passport.internal.StashRow
import com.yandex.passport.internal.analytics.event.AccountsUpdatingEvent
import com.yandex.passport.internal.core.accounts.AccountManagerWrapper

class AccountStore(
    private val userDao: UserDao,
    private val announcer: AccountChangeAnnouncer,
    private val eventReporter: EventReporter
) {

    interface Callback {
        fun onSuccess()

        fun onFailure(ex: Exception)
    }

    /**
     * A login's account: added, or written over the stored one of that name. The change starts push
     * registration; allowNotification false leaves the other applications (SSO) untold.
     */
    fun update(account: AccountRecords, event: AccountsUpdatingEvent, allowNotification: Boolean) {
        writeRow(account)
        announcer.announceChange(event, account.uid, allowNotification)
    }

    /**
     * An account refreshed or upgraded by the sync, written over its stored row.
     */
    fun save(account: MasterAccount, event: AnalyticsEvent) {
        writeRow(account)
        announcer.announceLocalChange(event, account.uid)
    }

    /**
     * Only the user info's stamp ("<time>:<eTag>") is renewed; nothing else changed, so nothing is
     * announced.
     */
    fun touch(account: MasterAccount, userInfoMeta: String) {
        userDao.accountManager.setUserData(account.account, AccountManagerWrapper.KEY_USER_INFO_META, userInfoMeta)
    }

    /**
     * The server rejected the account's master token: the stored token is dropped, so the account
     * reads as one without a token until it logs in again.
     */
    fun invalidateMasterToken(account: MasterAccount) {
        userDao.accountManager.setPassword(account.account, MasterToken.PLACEHOLDER)
        announcer.announceLocalChange(CoreEvent.INVALIDATE, account.uid)
    }

    /**
     * The same for a stored account known only by its Android account (a legacy one being upgraded).
     */
    fun invalidateMasterToken(account: Account) {
        userDao.accountManager.setPassword(account, MasterToken.PLACEHOLDER)
        announcer.announceLocalChange(CoreEvent.INVALIDATE, null)
    }

    /**
     * Removes the account from AccountManager. On success the removal is announced (allowNotification
     * false leaves the other applications untold) and then callback.onSuccess runs; an account that
     * was not stored, or a failure of AccountManager (also reported as an error), goes to
     * callback.onFailure.
     */
    @JvmOverloads
    fun removeAccount(account: MasterAccount, callback: Callback? = null, allowNotification: Boolean = true) {
        val removed = try {
            userDao.accountManagerWrapper.removeAccount(account.account)
        } catch (e: RuntimeException) {
            Logger.error("removeAccount: ${account.uid}", e)
            eventReporter.reportError(e)
            callback?.onFailure(e)
            return
        }
        if (!removed) {
            callback?.onFailure(IllegalStateException("account ${account.uid} is not stored"))
            return
        }
        announcer.announceAccountRemoval(account.uid, allowNotification)
        callback?.onSuccess()
    }

    /**
     * Sets one stash cell (a null value clears it), with its timestamp.
     */
    fun stashAccountValue(account: MasterAccount, cell: String, value: String?) {
        writeStash(account, account.stash.withValueAndTimestamp(cell, value))
        announcer.announceStashUpdating()
    }

    /**
     * Sets the cell in each account's stash, with one announcement for all of them.
     */
    fun stashValues(accounts: List<MasterAccount>, cell: String, value: String?) {
        for (account in accounts) {
            writeStash(account, account.stash.withValueAndTimestamp(cell, value))
        }
        announcer.announceStashUpdating()
    }

    /**
     * Writes the account's legacy extra data (the StashRow kept under "extra-data").
     */
    fun updateStash(account: MasterAccount, row: StashRow) {
        userDao.accountManager.setUserData(account.account, AccountManagerWrapper.KEY_LEGACY_EXTRA_DATA_BODY, row.serialize())
        announcer.announceLocalChange(CoreEvent.LEGACY_EXTRA_DATA_UID_REMOVING, account.uid)
    }

    /**
     * Drops the account's legacy extra data.
     */
    fun dropExtraData(account: MasterAccount) {
        userDao.accountManager.setUserData(account.account, AccountManagerWrapper.KEY_LEGACY_EXTRA_DATA_BODY, null)
        announcer.announceLocalChange(CoreEvent.ACCOUNT_DOWNGRADING, account.uid)
    }

    /**
     * Puts a token the server will reject in the place of the master token, so that the next
     * request goes through the invalid-token path.
     */
    fun removeTokens(account: MasterAccount) {
        userDao.accountManager.setPassword(account.account, MasterToken.INVALID_MASTER_TOKEN)
        announcer.announceLocalChange(LocalEvent.MASTER_TOKEN_CORRUPTING, account.uid)
    }

    private fun writeRow(account: MasterAccount) {
        val row = account.accountKind as AccountRow
        if (userDao.accountManagerWrapper.saveAccountRow(row)) {
            Logger.log("writeRow: added ${account.uid}")
        }
    }

    private fun writeStash(account: MasterAccount, stash: Stash) {
        userDao.accountManager.setUserData(account.account, AccountManagerWrapper.KEY_STASH_BODY, stash.toJson())
    }
}
