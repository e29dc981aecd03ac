package com.yandex.passport.internal.ui.domik.lite;

import java.util.concurrent.Callable;

public final class AccountCallable implements Callable {
    public static final AccountCallable INSTANCE = new AccountCallable();

    @Override
    public final LiteAccountFragment call() {
        return new LiteAccountFragment();
    }
}
