/*
 * Stateless shared Callable that creates a new AccountSelectorFragment on every call, through one
 * INSTANCE.
 */
package com.yandex.passport.accountselector;

import java.util.concurrent.Callable;

public final class AccountSelectorArgs implements Callable {
    public static final AccountSelectorArgs INSTANCE = new AccountSelectorArgs();

    @Override // java.util.concurrent.Callable
    public final AccountSelectorFragment call() {
        return new AccountSelectorFragment();
    }
}
