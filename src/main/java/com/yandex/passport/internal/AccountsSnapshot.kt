/*
 * The stored accounts as read at one moment: the rows, and the accounts built from them. A row
 * that builds no account (neither uid and user info nor legacy extra data, or data that does not
 * parse) is kept as a row but left out of masterAccounts.
 */
package com.yandex.passport.internal

class AccountsSnapshot(private val accountRows: List<AccountRow>) {

    val masterAccounts: List<MasterAccount> = accountRows.mapNotNull { it.toAccountModel() }

    fun findByUid(uid: Uid): MasterAccount? = masterAccounts.firstOrNull { it.uid == uid }

    fun findByName(name: String): MasterAccount? = masterAccounts.firstOrNull { it.name == name }

    /**
     * The row of the account with this uid; otherwise the row stored under this name, even one
     * that builds no account.
     */
    fun findAccountRow(uid: Uid, name: String): AccountRow? =
        accountRows.firstOrNull { it.toAccountModel()?.uid == uid }
            ?: accountRows.firstOrNull { it.name == name }
}
