package com.yandex.passport.async;

public class PeekTask<T> extends Task<T> {
    public final Task<T> source;
    public final Callback2<T> callback;

    public PeekTask(Task<T> source, Task parent, Callback2<T> procedure) {
        super(parent);
        this.source = source;
        this.callback = procedure;
    }

    @Override
    public T compute() throws Exception {
        T result = source.compute();
        checkCancelled();
        callback.onResult(result);
        checkCancelled();
        return result;
    }
}
