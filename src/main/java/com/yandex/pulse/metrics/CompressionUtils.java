/*
 * Gzip helpers over in-memory byte arrays; both return null instead of throwing when an
 * IOException occurs.
 */
package com.yandex.pulse.metrics;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

class CompressionUtils {
    static byte[] gzipCompress(byte[] input) {
        GZIPOutputStream output = null;
        final ByteArrayOutputStream baos = new ByteArrayOutputStream();

        try {
            output = new GZIPOutputStream(baos);
            output.write(input);
        } catch (IOException e) {
            return null;
        } finally {
            // Closing finishes the gzip stream and writes its trailer, so the bytes are taken only
            // after this finally block.
            closeQuietly(output);
        }

        return baos.toByteArray();
    }

    static byte[] gzipUncompress(byte[] input) {
        GZIPInputStream input_stream = null;
        final ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            input_stream = new GZIPInputStream(new ByteArrayInputStream(input));
            final byte[] buf = new byte[1024];
            // Reads in 1024-byte chunks until read returns -1; corrupt or non-gzip input raises an
            // IOException and yields null.
            int length = input_stream.read(buf);
            while (length >= 0) {
                baos.write(buf, 0, length);
                length = input_stream.read(buf);
            }
        } catch (IOException e) {
            return null;
        } finally {
            closeQuietly(input_stream);
        }

        return baos.toByteArray();
    }

    /**
     * Ignores null and swallows close failures, so it can sit in finally blocks without masking
     * the main result.
     */
    static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }

        try {
            closeable.close();
        } catch (IOException e) {
        }
    }
}
