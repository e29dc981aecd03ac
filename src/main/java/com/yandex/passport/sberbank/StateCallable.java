/*
 * Supplies a new SberbankAuthFragment each time call() runs, through one shared, stateless
 * INSTANCE used as a Callable.
 */
package com.yandex.passport.sberbank;

import java.util.concurrent.Callable;

public final class StateCallable implements Callable<SberbankAuthFragment> {
    public static final StateCallable INSTANCE = new StateCallable();

    @Override // java.util.concurrent.Callable
    public final SberbankAuthFragment call() {
        return new SberbankAuthFragment();
    }
}
