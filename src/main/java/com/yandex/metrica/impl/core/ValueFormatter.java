/*
 * Formats a value of type T as the text that a request writes.
 */
package com.yandex.metrica.impl.core;

public interface ValueFormatter<T> {
    String format(T value);
}
