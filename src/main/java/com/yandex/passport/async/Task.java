package com.yandex.passport.async;

import java.util.concurrent.Callable;

public abstract class Task<T> {
    public final Task<?> parent;
    public volatile boolean cancelled;

    public Task(Task<?> parent) {
        this.parent = parent;
    }

    public static <R> Task<R> fromCallable(Callable<R> callable) {
        return new CallableTask<R>(null, callable);
    }

    public static <R> Task<R> just(final R result) {
        return Task.fromCallable(new Callable<R>() {
            @Override
            public R call() throws Exception {
                return result;
            }
        });
    }

    public AsyncTask<T> async() {
        return new AsyncTask<T>(this);
    }

    public Task<T> andFinally(Runnable runnable) {
        return new FinallyTask<T>(this, this, runnable);
    }

    public CachedTask<T> cache() {
        return cacheWith(new NoopListener<T>(this));
    }

    public CachedTask<T> cacheWith(Callback2<Cancellable> subscribeListener) {
        return new CachedTask<T>(this, subscribeListener);
    }

    public boolean cancel() {
        cancelled = true;
        return parent != null ? parent.cancel() : true;
    }

    public void checkCancelled() {
        if (isCancelled()) {
            throw new CancelledException();
        }
    }

    public <R> Task<R> flatMap(ThrowingFunction<Task<R>, T> mapSource) {
        return new FlatMapTask(this, this, mapSource);
    }

    public <R> Task<R> map(ThrowingFunction<R, T> mapTarget) {
        return new MapTask<R, T>(this, this, mapTarget);
    }

    public Task<T> peek(Callback2<T> procedure) {
        return new PeekTask<T>(this, this, procedure);
    }

    public abstract T compute() throws Exception;

    public boolean isCancelled() {
        return cancelled;
    }

    public static Cancellable runAsync(Runnable runnable) {
        return Task.fromCallable(new CallableAdapter(runnable)).async().subscribe(
            new Callback2<Void>() {
                @Override
                public void onResult(Void result) {
                }
            },
            new Callback2<Throwable>() {
                @Override
                public void onResult(Throwable error) {
                    throw new IllegalStateException(error);
                }
            });
    }

    private static class CancelledException extends RuntimeException {
    }
}
