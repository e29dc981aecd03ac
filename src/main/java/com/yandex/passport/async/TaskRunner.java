package com.yandex.passport.async;

import java.util.concurrent.Callable;

public class TaskRunner<T> implements Runnable {
    public final AsyncTask task;
    public final Callback2<T> onSuccess;
    public final Callable<T> callable;
    public final Callback2<Throwable> onError;

    public TaskRunner(AsyncTask task, Callback2<T> onSuccess, Callable<T> callable, Callback2<Throwable> onError) {
        this.task = task;
        this.onSuccess = onSuccess;
        this.callable = callable;
        this.onError = onError;
    }

    @Override
    public void run() {
        try {
            T result = callable.call();
            onSuccess.onResult(result);
        } catch (Throwable t) {
            AsyncTask.rethrowFatal(t);
            onError.onResult(t);
        }
    }
}
