/*
 * Static helper for values that may be null.
 */
package com.yandex.metrica.impl.core;

public final class ValueUtils {

    private ValueUtils() {
    }

    public static <T> T getOrDefault(T value, T fallback) {
        return value == null ? fallback : value;
    }
}
