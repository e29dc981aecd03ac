/*
 * Accepts a value of type T and returns nothing.
 */
package com.yandex.metrica.impl.core;

public interface Consumer<T> {
    void accept(T t);
}
