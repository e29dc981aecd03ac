/*
 * A single shared, stateless Callable whose call() builds a new NeoPhonishLegalFragment each time.
 */
package com.yandex.passport.a.t.i.state;

import java.util.concurrent.Callable;

public final class StateCallable implements Callable {
    public static final StateCallable INSTANCE = new StateCallable();

    @Override // java.util.concurrent.Callable
    public final NeoPhonishLegalFragment call() {
        return new NeoPhonishLegalFragment();
    }
}
