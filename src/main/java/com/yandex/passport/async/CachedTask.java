package com.yandex.passport.async;

public class CachedTask<T> extends Task<T> {
    public final Task<T> source;
    public volatile T value;

    public CachedTask(Task<T> source, Callback2<Cancellable> subscriber) {
        super(source);
        this.source = source;
        subscriber.onResult(new ChainedCancellable(this));
    }

    public boolean cancelParent() {
        return super.cancel();
    }

    @Override
    public boolean cancel() {
        return value != null;
    }

    @Override
    public T compute() throws Exception {
        if (value != null) {
            return value;
        }
        synchronized (this) {
            if (value != null) {
                return value;
            }
            value = source.compute();
            return value;
        }
    }
}
