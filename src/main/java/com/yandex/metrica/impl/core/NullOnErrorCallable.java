/*
 * Callable whose call runs compute and turns any Throwable, errors included, into a null result
 * instead of throwing it.
 */
package com.yandex.metrica.impl.core;

import java.util.concurrent.Callable;

public abstract class NullOnErrorCallable<T> implements Callable<T> {

    @Override
    public T call() {
        try {
            return compute();
        } catch (Throwable ignored) {
            return null;
        }
    }

    public abstract T compute() throws Exception;
}
