/*
 * Turns metric names and variation strings into fixed-size numeric hashes taken from the leading
 * bytes of standard digests.
 */
package com.yandex.pulse.histogram;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MetricsHashes {

    public static long hashMetricName(String name) {
        try {
            byte[] fullHash = MessageDigest.getInstance("MD5").digest(name.getBytes("UTF-8"));
            // The first 8 of the 16 MD5 bytes are read as a big-endian long, so the same name
            // always gives the same id.
            return ByteBuffer.wrap(fullHash).order(ByteOrder.BIG_ENDIAN).getLong();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            // The Java platform requires MD5, SHA-1 and UTF-8 to be available, so these exceptions
            // are not expected in practice.
            throw new IllegalStateException(e);
        }
    }

    public static int hashVariation(String data) {
        try {
            byte[] fullDigest = MessageDigest.getInstance("SHA-1").digest(data.getBytes("UTF-8"));
            // The first 4 bytes of the SHA-1 digest are read as a little-endian int.
            return ByteBuffer.wrap(fullDigest).order(ByteOrder.LITTLE_ENDIAN).getInt();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
