/*
 * A single shared, stateless Callable whose call() builds a new LiteRegSmsFragment with its
 * no-argument constructor each time.
 */
package com.yandex.passport.a.t.i.fragments.otp;

import java.util.concurrent.Callable;

public final class OtpStateCallable implements Callable {
    public static final OtpStateCallable INSTANCE = new OtpStateCallable();

    @Override // java.util.concurrent.Callable
    public final LiteRegSmsFragment call() {
        return new LiteRegSmsFragment();
    }
}
