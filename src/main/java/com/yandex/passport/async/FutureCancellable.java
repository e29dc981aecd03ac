package com.yandex.passport.async;

import java.util.concurrent.Future;

public class FutureCancellable extends Cancellable {
    public Future<?> future;
    public Task<?> task;

    @Override
    public void cancel() {
        if (!isCancelled()) {
            boolean cancel = task.cancel();
            future.cancel(cancel);
        }
        super.cancel();
    }
}
