/*
 * Decoder whose only working method decodes Base64 bytes with Android's default flags;
 * encryptPayload always throws UnsupportedOperationException.
 */
package com.yandex.metrica.impl.core;

import android.util.Base64;

public class Base64Decoder implements Decoder {

    @Override
    public DecodedResult encryptPayload(ReportEvent payload) {
        throw new UnsupportedOperationException();
    }

    @Override
    public byte[] decrypt(byte[] message) {
        try {
            return Base64.decode(message, Base64.DEFAULT);
        } catch (Throwable e) {
            //skipping
        }

        // Any failure while decoding ends here, so malformed input yields an empty array instead
        // of an exception.
        return new byte[0];
    }
}
