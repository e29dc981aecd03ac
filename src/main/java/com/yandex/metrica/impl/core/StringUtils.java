/*
 * String helpers: UTF-8 bytes and their count (null counts as empty) and normalizing a possibly
 * null string to a non-null one.
 */
package com.yandex.metrica.impl.core;

import java.nio.charset.StandardCharsets;

public final class StringUtils {

    private StringUtils() {
    }

    public static byte[] getUtf8Bytes(String value) {
        return value == null ? new byte[0] : value.getBytes(StandardCharsets.UTF_8);
    }

    public static int getByteLength(String value) {
        return getUtf8Bytes(value).length;
    }

    public static String normalize(String value) {
        return value == null ? "" : value;
    }
}
