/*
 * Holds what the accounts' sync adapter syncs with: the context and the account synchronizer.
 * The module builds it; nothing calls it yet.
 */
package com.yandex.passport.internal.core.sync;

import android.content.Context;

import com.yandex.passport.account.refresh.AccountSynchronizer;

public class AccountSyncHelper {
    public final Context context;
    public final AccountSynchronizer accountSynchronizer;

    public AccountSyncHelper(Context context, AccountSynchronizer accountSynchronizer) {
        this.context = context;
        this.accountSynchronizer = accountSynchronizer;
    }
}
