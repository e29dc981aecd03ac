package com.yandex.passport.async;

public class MainThreadError implements Callback2<Throwable> {
    public final AsyncTask task;
    public final FutureCancellable cancellable;
    public final Callback2<Throwable> callback;

    public MainThreadError(AsyncTask task, FutureCancellable cancellable, Callback2<Throwable> callback) {
        this.task = task;
        this.cancellable = cancellable;
        this.callback = callback;
    }

    @Override
    public void onResult(Throwable error) {
        AsyncTask.getMainHandler(task).post(new ErrorDispatch(this, error));
    }
}
