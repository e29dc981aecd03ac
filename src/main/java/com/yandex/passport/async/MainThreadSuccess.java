package com.yandex.passport.async;

public class MainThreadSuccess<R> implements Callback2<R> {
    public final AsyncTask task;
    public final FutureCancellable cancellable;
    public final Callback2<R> callback;

    public MainThreadSuccess(AsyncTask task, FutureCancellable cancellable, Callback2<R> callback) {
        this.task = task;
        this.cancellable = cancellable;
        this.callback = callback;
    }

    @Override
    public void onResult(R result) {
        AsyncTask.getMainHandler(task).post(new SuccessDispatch<R>(this, result));
    }
}
