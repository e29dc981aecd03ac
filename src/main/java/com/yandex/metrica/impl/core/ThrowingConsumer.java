/*
 * Takes a value and may throw, like ThrowingFunction without a result.
 */
package com.yandex.metrica.impl.core;

public interface ThrowingConsumer<T> {
    void accept(T t) throws Throwable;
}
