package com.yandex.passport.internal.ui.domik.phonish;

import java.util.concurrent.Callable;

public final class PhonishCallable implements Callable {
    public static final PhonishCallable INSTANCE = new PhonishCallable();

    @Override
    public final PhonishFragment call() {
        return new PhonishFragment();
    }
}
