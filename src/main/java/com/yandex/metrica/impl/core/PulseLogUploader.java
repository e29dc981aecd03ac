/*
 * Uploads one metrics log: POSTs the gzipped bytes to the URL with HttpURLConnection on the
 * executor (never on the main thread) and hands the response code, or -1 when no answer came, to
 * the callback.
 */
package com.yandex.metrica.impl.core;

import com.yandex.pulse.metrics.MetricsLogUploader;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

class PulseLogUploader implements MetricsLogUploader {

    private static final int TIMEOUT_MS = (int) TimeUnit.SECONDS.toMillis(30);

    private final String url;
    private final Executor executor;
    private final UploadCallback callback;

    PulseLogUploader(String url, Executor executor, UploadCallback callback) {
        this.url = url;
        this.executor = executor;
        this.callback = callback;
    }

    @Override
    public void uploadLog(byte[] data, String mimeType) {
        executor.execute(() -> callback.onUploadComplete(post(data, mimeType)));
    }

    private int post(byte[] data, String mimeType) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setFixedLengthStreamingMode(data.length);
            connection.setRequestProperty("Content-Type", mimeType);
            connection.setRequestProperty("Content-Encoding", "gzip");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(data);
            }
            return connection.getResponseCode();
        } catch (IOException e) {
            return -1;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
