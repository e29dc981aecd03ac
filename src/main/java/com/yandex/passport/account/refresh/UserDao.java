/*
 * The library's accounts in Android's AccountManager, as the account list the rest of the library
 * reads through it.
 */
package com.yandex.passport.account.refresh;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

import com.yandex.passport.analytics.EventReporter;
import com.yandex.passport.db.DatabaseHelper;
import com.yandex.passport.internal.ApiConfig;
import com.yandex.passport.internal.core.accounts.AccountManagerWrapper;

public class UserDao {

    public final AccountManager accountManager;
    public final AccountManagerWrapper accountManagerWrapper;
    public final Context context;
    public final EventReporter eventReporter;
    public final DatabaseHelper databaseHelper;
    public final ApiConfig clock;

    public UserDao(AccountManager accountManager,
                   AccountManagerWrapper accountManagerWrapper,
                   Context context,
                   EventReporter eventReporter,
                   DatabaseHelper databaseHelper,
                   ApiConfig clock) {
        this.accountManager = accountManager;
        this.accountManagerWrapper = accountManagerWrapper;
        this.context = context;
        this.eventReporter = eventReporter;
        this.databaseHelper = databaseHelper;
        this.clock = clock;
    }

    /**
     * The accounts of the library's type, whatever their data.
     */
    public Account[] getAccounts() {
        return accountManagerWrapper.getAccounts();
    }
}
