/*
 * A single-method interface that maps one input of type T to a result of type R.
 */
package com.yandex.metrica.impl.core;

// аналог Function из  Java 8
public interface Transformer<T, R> {
    public R apply(final T item);
}
