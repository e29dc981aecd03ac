/*
 * String helpers.
 */
package com.yandex.metrica.impl.core;

public final class StringUtils {

    private StringUtils() {
    }

    /**
     * The string, or the empty string for null.
     */
    public static String normalize(String value) {
        return value == null ? "" : value;
    }
}
