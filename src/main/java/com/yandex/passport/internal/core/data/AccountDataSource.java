/*
 * Holds what the module gives the account data source: the context, the stored accounts and the
 * client token helper. Nothing calls it yet.
 */
package com.yandex.passport.internal.core.data;

import android.content.Context;

import com.yandex.passport.account.refresh.AccountStorage;
import com.yandex.passport.internal.core.auth.AccountChangeHelper;

public class AccountDataSource {

    public final Context context;
    public final AccountStorage accountStorage;
    public final AccountChangeHelper accountChangeHelper;

    public AccountDataSource(Context context, AccountStorage accountStorage, AccountChangeHelper accountChangeHelper) {
        this.context = context;
        this.accountStorage = accountStorage;
        this.accountChangeHelper = accountChangeHelper;
    }
}
