/*
 * Sends a network task's body to its URL with an HTTP POST.
 */
package com.yandex.metrica.impl.core;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class NetworkTaskPerformer {

    private static final int TIMEOUT_MILLIS = 30_000;

    /**
     * @return whether the task took the response as a success
     */
    public boolean performTask(NetworkTask task) {
        int responseCode = 0;
        HttpURLConnection connection = null;
        try {
            byte[] body = task.getBody();
            connection = (HttpURLConnection) new URL(task.getUrl()).openConnection();
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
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
            responseCode = connection.getResponseCode();
        } catch (IOException e) {
            responseCode = 0;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return task.onResponse(responseCode);
    }
}
