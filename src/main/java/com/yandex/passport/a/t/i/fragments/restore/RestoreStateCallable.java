/*
 * A single shared, stateless Callable whose call() builds a new LiteRegPhoneNumberFragment with
 * its no-argument constructor each time.
 */
package com.yandex.passport.a.t.i.fragments.restore;

import java.util.concurrent.Callable;

public final class RestoreStateCallable implements Callable {
    public static final RestoreStateCallable INSTANCE = new RestoreStateCallable();

    @Override // java.util.concurrent.Callable
    public final LiteRegPhoneNumberFragment call() {
        return new LiteRegPhoneNumberFragment();
    }
}
