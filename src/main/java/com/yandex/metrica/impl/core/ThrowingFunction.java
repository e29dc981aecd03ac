/*
 * Single-method function whose apply may throw any Throwable, checked exceptions included.
 */
package com.yandex.metrica.impl.core;

public interface ThrowingFunction<T, R> {
    R apply(T t) throws Throwable;
}
