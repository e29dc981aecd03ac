/*
 * Finds the stored modern account (AccountRecords) of a uid, reading the accounts through
 * AccountStorage; null when there is none, or when the uid's account is a legacy one.
 */
package com.yandex.passport.internal.core.lookup

import com.yandex.passport.account.refresh.AccountStorage
import com.yandex.passport.internal.AccountRecords
import com.yandex.passport.internal.ApiConfig
import com.yandex.passport.internal.Uid

class AccountByUidLookup(
    private val accountStorage: AccountStorage,
    private val clock: ApiConfig
) {
    fun lookup(uid: Uid): AccountRecords? = accountStorage.retrieveAccounts().findByUid(uid) as? AccountRecords
}
