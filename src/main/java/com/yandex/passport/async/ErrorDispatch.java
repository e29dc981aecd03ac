package com.yandex.passport.async;

public class ErrorDispatch implements Runnable {
    public final MainThreadError wrapper;
    public final Throwable error;

    public ErrorDispatch(MainThreadError wrapper, Throwable error) {
        this.wrapper = wrapper;
        this.error = error;
    }

    @Override
    public void run() {
        if (!wrapper.cancellable.isCancelled()) {
            wrapper.callback.onResult(error);
        }
    }
}
