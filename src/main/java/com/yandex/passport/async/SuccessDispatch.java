package com.yandex.passport.async;

public class SuccessDispatch<T> implements Runnable {
    public final MainThreadSuccess<T> wrapper;
    public final T value;

    public SuccessDispatch(MainThreadSuccess<T> wrapper, T value) {
        this.wrapper = wrapper;
        this.value = value;
    }

    @Override
    public void run() {
        if (!wrapper.cancellable.isCancelled()) {
            wrapper.callback.onResult(value);
        }
    }
}
