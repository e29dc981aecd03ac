package com.yandex.passport.async;

public class ChainedCancellable extends Cancellable {
    public final CachedTask owner;

    public ChainedCancellable(CachedTask owner) {
        this.owner = owner;
    }

    @Override
    public void cancel() {
        super.cancel();
        owner.cancelParent();
    }
}
