/*
 * Shared singleton Callable that hands out a new SmsFragment on each call and keeps no state.
 */
package com.yandex.passport.internal.ui.domik.phonish;

import java.util.concurrent.Callable;

public final class PhonishCallable implements Callable<SmsFragment> {
    public static final PhonishCallable INSTANCE = new PhonishCallable();

    @Override
    public final SmsFragment call() {
        return new SmsFragment();
    }
}
