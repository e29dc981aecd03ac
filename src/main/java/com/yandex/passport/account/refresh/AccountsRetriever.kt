/*
 * Reads the stored accounts into a fresh AccountsSnapshot on every call, with no cache.
 */
package com.yandex.passport.account.refresh

import com.yandex.passport.internal.AccountsSnapshot
import com.yandex.passport.internal.core.accounts.AccountManagerWrapper

class AccountsRetriever(private val accountManagerWrapper: AccountManagerWrapper) {

    fun retrieveAccounts(): AccountsSnapshot = AccountsSnapshot(accountManagerWrapper.getAccountRows())
}
