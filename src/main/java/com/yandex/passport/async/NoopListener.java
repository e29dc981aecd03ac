package com.yandex.passport.async;

public class NoopListener<T> implements Callback2<Cancellable> {
    public final Task<T> task;

    public NoopListener(Task<T> task) {
        this.task = task;
    }

    @Override
    public void onResult(Cancellable cancellable) {

    }
}
