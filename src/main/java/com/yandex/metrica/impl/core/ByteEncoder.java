/*
 * Turns bytes into the Base64 text an event's value carries, without line breaks, and back.
 */
package com.yandex.metrica.impl.core;

import android.util.Base64;

final class ByteEncoder {

    private ByteEncoder() {
    }

    static String encode(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    static byte[] decode(String value) {
        return Base64.decode(value, Base64.NO_WRAP);
    }
}
