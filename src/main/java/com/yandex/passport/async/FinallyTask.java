package com.yandex.passport.async;

public class FinallyTask<T> extends Task<T> {
    public final Task<T> source;
    public final Runnable finalizer;

    public FinallyTask(Task<T> source, Task parent, Runnable runnable) {
        super(parent);
        this.source = source;
        this.finalizer = runnable;
    }

    @Override
    public boolean cancel() {
        boolean cancel = super.cancel();
        finalizer.run();
        return cancel;
    }

    @Override
    public T compute() throws Exception {
        try {
            return source.compute();
        } finally {
            finalizer.run();
        }
    }
}
