/*
 * Finds the stored modern account (AccountRecords) of a uid, reading the accounts through
 * AccountStorage: PassportAccountNotFoundException when no account has the uid, null when the
 * uid's account is a legacy one.
 */
package com.yandex.passport.internal.core.lookup

import com.yandex.passport.account.refresh.AccountStorage
import com.yandex.passport.api.exception.PassportAccountNotFoundException
import com.yandex.passport.internal.AccountRecords
import com.yandex.passport.internal.ApiConfig
import com.yandex.passport.internal.Uid

class AccountByUidLookup(
    private val accountStorage: AccountStorage,
    private val clock: ApiConfig
) {
    @Throws(PassportAccountNotFoundException::class)
    fun lookup(uid: Uid): AccountRecords? {
        val account = accountStorage.retrieveAccounts().findByUid(uid) ?: throw PassportAccountNotFoundException(uid)
        return account as? AccountRecords
    }
}
