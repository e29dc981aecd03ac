/*
 * Holds an Android Account together with its enabled flag.
 */
package com.yandex.passport.account.refresh

import android.accounts.Account

class AccountEntry(
    val account: Account,
    val enabled: Boolean
)
