/*
 * Sends a network task's request: an HTTP POST of its body, or a GET when it has none, and hands
 * the response to the task (header names in any case).
 */
package com.yandex.metrica.impl.core;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class NetworkTaskPerformer {

    private static final int TIMEOUT_MILLIS = 30_000;

    /**
     * @return whether the task took the response as a success
     */
    public boolean performTask(NetworkTask task) {
        int responseCode = 0;
        byte[] responseBody = null;
        Map<String, List<String>> headers = Collections.emptyMap();
        HttpURLConnection connection = null;
        try {
            byte[] body = task.getBody();
            connection = (HttpURLConnection) new URL(task.getUrl()).openConnection();
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            if (body != null) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-protobuf");
                connection.setFixedLengthStreamingMode(body.length);
                OutputStream output = connection.getOutputStream();
                try {
                    output.write(body);
                } finally {
                    output.close();
                }
            }
            responseCode = connection.getResponseCode();
            headers = new TreeMap<String, List<String>>(String.CASE_INSENSITIVE_ORDER);
            for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
                if (header.getKey() != null) {
                    headers.put(header.getKey(), header.getValue());
                }
            }
            responseBody = readBody(responseCode < 400 ? connection.getInputStream() : connection.getErrorStream());
        } catch (IOException e) {
            responseCode = 0;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return task.onResponse(responseCode, responseBody, headers);
    }

    static byte[] readBody(InputStream input) throws IOException {
        return input == null ? null : StreamUtils.readAll(input);
    }
}
