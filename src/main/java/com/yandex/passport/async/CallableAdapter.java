package com.yandex.passport.async;

import java.util.concurrent.Callable;

public final class CallableAdapter implements Callable<Void> {
    public final Runnable runnable;

    public CallableAdapter(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public Void call() {
        runnable.run();
        return null;
    }
}
