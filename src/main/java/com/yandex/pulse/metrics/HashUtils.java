/*
 * Digest helpers for the metrics logs.
 */
package com.yandex.pulse.metrics;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

class HashUtils {

    static byte[] sha1Hash(byte[] data) {
        try {
            return MessageDigest.getInstance("SHA-1").digest(data);
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform has SHA-1.
            throw new IllegalStateException(e);
        }
    }
}
