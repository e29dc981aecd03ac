/*
 * Shared singleton Callable that returns a new LiteRegistrationFragment on each call.
 */
package com.yandex.passport.internal.ui.domik.lite;

import java.util.concurrent.Callable;

public final class ErrorCallable implements Callable {
    public static final ErrorCallable INSTANCE = new ErrorCallable();

    @Override
    public final LiteRegistrationFragment call() {
        return new LiteRegistrationFragment();
    }
}
