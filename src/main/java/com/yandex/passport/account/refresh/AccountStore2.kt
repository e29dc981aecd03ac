/*
 * The accounts backup (what AccountChangeAnnouncer calls its AccountsBackuper): backup compares the
 * account rows stored in AccountManager with those the last backup saved in PreferenceStorage,
 * saves the present ones in their place, and tells which accounts were added, removed or changed
 * (and which of them got another master token) since then. AccountChange.from turns that into the
 * client broadcasts: added, removed, token changed.
 */
package com.yandex.passport.account.refresh

import com.yandex.passport.analytics.EventReporter
import com.yandex.passport.announce.AccountChange
import com.yandex.passport.announce.AccountChangeAnnouncer
import com.yandex.passport.api.PassportActions
import com.yandex.passport.db.DatabaseHelper
import com.yandex.passport.db.PreferenceStorage
import com.yandex.passport.internal.AccountRow
import com.yandex.passport.internal.Uid
import com.yandex.passport.internal.core.sync.SyncAdapterHelper
import dagger.Lazy

class AccountStore2(
    private val userDao: UserDao,
    private val preferenceStorage: PreferenceStorage,
    private val syncAdapterHelper: SyncAdapterHelper,
    private val announcer: Lazy<AccountChangeAnnouncer>,
    private val databaseHelper: DatabaseHelper,
    private val eventReporter: EventReporter
) {

    /**
     * The accounts, by uid, that changed between the last backup and this one. A row that builds no
     * account has no uid and is saved but not compared.
     */
    data class Result(
        val added: List<Uid>,
        val removed: List<Uid>,
        val changed: List<Uid>,
        val tokenChanged: List<Uid>
    ) {
        fun hasChanges() = added.isNotEmpty() || removed.isNotEmpty() || changed.isNotEmpty()
    }

    @Synchronized
    fun backup(): Result {
        val previousRows = preferenceStorage.getBackupRows()
        val previous = byUid(previousRows)
        val currentRows = userDao.accountManagerWrapper.getAccountRows()
        val current = byUid(currentRows)
        val result = Result(
            added = current.keys.filter { it !in previous },
            removed = previous.keys.filter { it !in current },
            changed = current.keys.filter { it in previous && previous[it] != current[it] },
            tokenChanged = current.keys.filter {
                it in previous && previous[it]?.masterTokenValue != current[it]?.masterTokenValue
            }
        )
        if (previousRows != currentRows) {
            preferenceStorage.replaceBackupRows(currentRows)
        }
        return result
    }

    private fun byUid(rows: List<AccountRow>): Map<Uid, AccountRow> =
        rows.mapNotNull { row -> row.toAccountModel()?.let { it.uid to row } }.toMap()
}

fun AccountChange.Companion.from(result: AccountStore2.Result): List<AccountChange> =
    result.added.map { AccountChange(PassportActions.CLIENT_ACTION_ACCOUNT_ADDED, it) } +
        result.removed.map { AccountChange(PassportActions.CLIENT_ACTION_ACCOUNT_REMOVED, it) } +
        result.tokenChanged.map { AccountChange(PassportActions.CLIENT_ACTION_TOKEN_CHANGED, it) }
