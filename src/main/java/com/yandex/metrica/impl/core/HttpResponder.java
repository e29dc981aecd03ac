/*
 * Base for handlers that answer one HTTP request over an accepted socket; subclasses implement
 * process() and can send the reply through writeResponse, which reports the outcome to the
 * listener.
 */
package com.yandex.metrica.impl.core;

import android.net.Uri;

import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.util.Map;

public abstract class HttpResponder {

    private Socket socket;

    Uri uri;

    SyncListener listener;

    HttpResponder(final Socket socket, final Uri uri, final SyncListener listener) {
        this.socket = socket;
        this.uri = uri;
        this.listener = listener;
    }

    abstract void process();

    /**
     * Writes the status line, one "key: value" line per header, an empty line and then the raw
     * body, ending each line with CRLF; strings are encoded with the platform default charset.
     */
    void writeResponse(final String status, final Map<String, String> headers, final byte[] data) {
        Closeable socketWriter = null;
        try {
            socketWriter = new BufferedOutputStream(socket.getOutputStream());
            OutputStream stream = (OutputStream) socketWriter;
            stream.write(status.getBytes());
            writeLine(stream);

            for (final Map.Entry<String, String> entry : headers.entrySet()) {
                writeHeader(stream, entry.getKey(), entry.getValue());
            }
            writeLine(stream);

            stream.write(data);
            stream.flush();
            // Success is reported only after the flush, and it passes the socket's local port.
            listener.onResponseSent(socket.getLocalPort());
        } catch (final IOException e) {
            listener.onError("io_exception_during_sync", e);
        } finally {
            // Closing the buffered stream closes the socket's output stream and with it the
            // socket, whether writing succeeded or failed.
            BuildChecks.closeQuietly(socketWriter);
        }
    }

    private void writeHeader(OutputStream stream, String key, String value) throws IOException {
        stream.write((key + ": " + value).getBytes());
        writeLine(stream);
    }

    private void writeLine(OutputStream stream) throws IOException {
        stream.write("\r\n".getBytes());
    }
}
