/*
 * Keeps each account's last action (added or deleted) after a backup that found changes: the
 * action, the time in seconds and the device's time in milliseconds, saved through DatabaseHelper.
 */
package com.yandex.passport.internal.di

import com.yandex.passport.account.refresh.AccountStore2
import com.yandex.passport.db.DatabaseHelper
import com.yandex.passport.internal.ApiConfig
import com.yandex.passport.sso.AccountAction
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class AccountLastActionHelper @Inject constructor(
    private val databaseHelper: DatabaseHelper,
    private val clock: ApiConfig
) {
    fun update(result: AccountStore2.Result) {
        for (uid in result.added) {
            save(AccountAction(uid, clock.currentTime, AccountAction.ActionType.ADD, System.currentTimeMillis()))
        }
        for (uid in result.removed) {
            save(AccountAction(uid, clock.currentTime, AccountAction.ActionType.DELETE, System.currentTimeMillis()))
        }
    }

    private fun save(action: AccountAction) = databaseHelper.setLastAction(action)
}
