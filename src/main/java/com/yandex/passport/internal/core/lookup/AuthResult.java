/*
 * The service the module builds over the account store (not the network error of the same name
 * in network.errors). Nothing calls it yet.
 */
package com.yandex.passport.internal.core.lookup;

import com.yandex.passport.account.refresh.AccountStore;

public class AuthResult {

    public final AccountStore accountStore;

    public AuthResult(AccountStore accountStore) {
        this.accountStore = accountStore;
    }
}
