package com.yandex.passport.async;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class AsyncTask<T> extends Task<T> {
    public static ExecutorService executor = Executors.newCachedThreadPool();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final Task<T> source;

    public static void propagateFatal(Throwable t) {
        rethrowFatal(t);
    }
    public static void rethrowFatal(Throwable error) {
        if (error instanceof VirtualMachineError) {
            throw (VirtualMachineError) error;
        }
        if (error instanceof ThreadDeath) {
            throw (ThreadDeath) error;
        }
        if (error instanceof LinkageError) {
            throw (LinkageError) error;
        }
    }
    public static Handler getMainHandler(AsyncTask task) {
        return task.mainHandler;
    }
    public AsyncTask(Task<T> source) {
        super(source);
        this.source = source;
    }

    @Override
    public T compute() throws Exception {
        return source.compute();
    }

    public Cancellable subscribe(Callback2<T> onSuccess, Callback2<Throwable> onError) {
        FutureCancellable result = new FutureCancellable();
        result.task = this;
        result.future = submit(new MainThreadSuccess<T>(this, result, onSuccess), new MainThreadError(this, result, onError), new TaskCaller<T>(this));
        return result;
    }

    private Future<?> submit(Callback2<T> onSuccess, Callback2<Throwable> onError, Callable<T> callable) {
        return executor.submit(new TaskRunner<T>(this, onSuccess, callable, onError));
    }

    public static void setExecutor(ExecutorService executor) {
        AsyncTask.executor = executor;
    }
}
