/*
 * Shared singleton Callable that returns a new AuthBySmsFragment on each call, typed so callers
 * need no cast.
 */
package com.yandex.passport.internal.ui.domik.core;

import java.util.concurrent.Callable;

public final class DomikCoreCallable implements Callable<AuthBySmsFragment> {
    public static final DomikCoreCallable INSTANCE = new DomikCoreCallable();

    @Override
    public final AuthBySmsFragment call() {
        return new AuthBySmsFragment();
    }
}
