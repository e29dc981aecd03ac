package com.yandex.passport.async;

import java.util.concurrent.Callable;

public class TaskCaller<T> implements Callable<T> {
    public final AsyncTask<T> task;

    public TaskCaller(AsyncTask<T> task) {
        this.task = task;
    }

    @Override
    public T call() throws Exception {
        task.checkCancelled();
        return task.compute();
    }
}
