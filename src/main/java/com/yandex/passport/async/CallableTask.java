package com.yandex.passport.async;

import java.util.concurrent.Callable;

public final class CallableTask<R> extends Task<R> {
    public final Callable<R> callable;

    public CallableTask(Task parent, Callable<R> callable) {
        super(parent);
        this.callable = callable;
    }

    @Override
    public R compute() throws Exception {
        return callable.call();
    }
}
