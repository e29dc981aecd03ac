/*
 * A single shared, stateless Callable whose call() builds a new LiteRegUsernameFragment with its
 * no-argument constructor on every invocation.
 */
package com.yandex.passport.a.t.i.fragments.choose;

import java.util.concurrent.Callable;

public final class ChooseStateCallable implements Callable {
    public static final ChooseStateCallable INSTANCE = new ChooseStateCallable();

    @Override // java.util.concurrent.Callable
    public final LiteRegUsernameFragment call() {
        return new LiteRegUsernameFragment();
    }
}
