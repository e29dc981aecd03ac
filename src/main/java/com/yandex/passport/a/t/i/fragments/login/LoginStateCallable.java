/*
 * A single shared, stateless Callable whose call() builds a new LiteRegChoosePasswordFragment with
 * its no-argument constructor on every invocation.
 */
package com.yandex.passport.a.t.i.fragments.login;

import java.util.concurrent.Callable;

public final class LoginStateCallable implements Callable {
    public static final LoginStateCallable INSTANCE = new LoginStateCallable();

    @Override // java.util.concurrent.Callable
    public final LiteRegChoosePasswordFragment call() {
        return new LiteRegChoosePasswordFragment();
    }
}
