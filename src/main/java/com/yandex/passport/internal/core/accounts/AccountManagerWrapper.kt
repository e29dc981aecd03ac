/*
 * Keeps account rows in Android's AccountManager, under the library's account type: the row's
 * name is the account name, its master token the password, and the other fields are user data.
 */
package com.yandex.passport.internal.core.accounts

import android.accounts.Account
import android.accounts.AccountManager
import android.os.Bundle
import com.yandex.passport.internal.AccountRow
import com.yandex.passport.internal.AuthConstants

class AccountManagerWrapper(private val accountManager: AccountManager) {

    fun getAccounts(): Array<Account> =
        accountManager.getAccountsByType(AuthConstants.PackageHolder.packageName)

    fun getAccountRows(): List<AccountRow> = getAccounts().map { account ->
        AccountRow(
            account.name,
            accountManager.getPassword(account),
            accountManager.getUserData(account, KEY_UID),
            accountManager.getUserData(account, KEY_USER_INFO_BODY),
            accountManager.getUserData(account, KEY_USER_INFO_META),
            accountManager.getUserData(account, KEY_STASH_BODY),
            accountManager.getUserData(account, KEY_LEGACY_ACCOUNT_TYPE),
            accountManager.getUserData(account, KEY_LEGACY_AFFINITY),
            accountManager.getUserData(account, KEY_LEGACY_EXTRA_DATA_BODY)
        )
    }

    /**
     * Adds the row's account, or overwrites the password and every user data key of an account
     * already stored under that name (a null field clears its key). True when the account is new.
     */
    fun saveAccountRow(row: AccountRow): Boolean {
        val account = row.toAccount()
        val userData = userDataOf(row)
        // The userdata bundle of a new account holds only the set fields.
        val initialData = Bundle().apply {
            for ((key, value) in userData) {
                if (value != null) putString(key, value)
            }
        }
        if (accountManager.addAccountExplicitly(account, row.masterTokenValue, initialData)) {
            return true
        }
        accountManager.setPassword(account, row.masterTokenValue)
        for ((key, value) in userData) {
            accountManager.setUserData(account, key, value)
        }
        return false
    }

    /** False when no such account was stored. */
    fun removeAccount(account: Account): Boolean = accountManager.removeAccountExplicitly(account)

    private fun userDataOf(row: AccountRow) = mapOf(
        KEY_UID to row.uidString,
        KEY_USER_INFO_BODY to row.userInfoBody,
        KEY_USER_INFO_META to row.userInfoMeta,
        KEY_STASH_BODY to row.stashBody,
        KEY_LEGACY_ACCOUNT_TYPE to row.legacyAccountType,
        KEY_LEGACY_AFFINITY to row.legacyAffinity,
        KEY_LEGACY_EXTRA_DATA_BODY to row.legacyExtraDataBody
    )

    companion object {
        const val KEY_UID = "uid"
        const val KEY_USER_INFO_BODY = "user-info-body"
        const val KEY_USER_INFO_META = "user-info-meta"
        const val KEY_STASH_BODY = "stash-body"
        const val KEY_LEGACY_ACCOUNT_TYPE = "account-type"
        const val KEY_LEGACY_AFFINITY = "affinity"
        const val KEY_LEGACY_EXTRA_DATA_BODY = "extra-data"
    }
}
