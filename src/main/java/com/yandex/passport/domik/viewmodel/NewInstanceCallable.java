/*
 * A shared, stateless Callable that returns a new empty DomikState on every call and never reuses
 * one.
 */
package com.yandex.passport.domik.viewmodel;

import java.util.concurrent.Callable;

public final class NewInstanceCallable implements Callable<DomikState> {

    public static final NewInstanceCallable INSTANCE = new NewInstanceCallable();

    @Override
    public final DomikState call() {
        return new DomikState();
    }
}
