/*
 * Wraps an AccountsRetriever so that every snapshot it returns is read only after runMigrations
 * has been called within the same locked call.
 */
package com.yandex.passport.account.refresh

import com.yandex.passport.internal.AccountsSnapshot
import com.yandex.passport.internal.di.SsoMigrator

/**
 * This class runs migrations and then retrieves current accounts.
 *
 * In order to avoid migration double execution between concurrent AccountsRetriever.retrieveAccounts()
 * calls, we should be sure the whole sequence SsoMigrator.runMigrations() - AccountsRetriever.retrieveAccounts()
 * is atomic(synchronized).
 */
class AccountStorage(
    private val immediateAccountsRetriever: AccountsRetriever,
    private val bootstrapHelper: SsoMigrator
) {

    /**
     * The lock is this instance's monitor, so only calls on the same AccountStorage object are
     * serialized against each other.
     */
    @Synchronized
    fun retrieveAccounts(): AccountsSnapshot {
        bootstrapHelper.runMigrations()
        return immediateAccountsRetriever.retrieveAccounts()
    }
}
