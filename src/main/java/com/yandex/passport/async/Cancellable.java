package com.yandex.passport.async;

public class Cancellable {
    public boolean cancelled;

    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
