/*
 * Shared singleton Callable that creates a new LiteAccountPullingFragment each time it is called.
 */
package com.yandex.passport.internal.ui.domik.lite;

import java.util.concurrent.Callable;

public final class ProgressCallable implements Callable {
    public static final ProgressCallable INSTANCE = new ProgressCallable();

    @Override
    public final LiteAccountPullingFragment call() {
        return new LiteAccountPullingFragment();
    }
}
