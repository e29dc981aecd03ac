/*
 * Runs one due task of a ReportTaskScheduler and hands it back finished. With no network it ends
 * OFFLINE, on a network type the task does not allow INCOMPATIBLE_NETWORK_TYPE; otherwise its
 * request is sent (the kind is the HTTP method, the payload the URL; the params go in the query,
 * or form-encoded in the body of a POST) and it ends COMPLETE with the response, or ERROR with what
 * was thrown.
 */
package com.yandex.metrica.impl.core;

import android.net.Uri;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

class ScheduleTask implements Runnable {

    private static final int TIMEOUT_MILLIS = 30_000;

    private final ReportTaskScheduler scheduler;
    private final ReportTaskScheduler.TaskState.TaskItem task;

    ScheduleTask(ReportTaskScheduler scheduler, ReportTaskScheduler.TaskState.TaskItem task) {
        this.scheduler = scheduler;
        this.task = task;
    }

    @Override
    public void run() {
        ReportTaskScheduler.TaskState.TaskResult result = new ReportTaskScheduler.TaskState.TaskResult(task);
        NetworkState.NetworkType networkType = NetworkState.current(scheduler.context);
        result.setNetworkType(networkType);
        if (networkType == NetworkState.NetworkType.OFFLINE) {
            result.setStatus(ReportTaskScheduler.TaskState.TaskResult.ResultStatus.OFFLINE);
        } else if (!task.allowedNetworkTypes.contains(networkType)) {
            result.setStatus(ReportTaskScheduler.TaskState.TaskResult.ResultStatus.INCOMPATIBLE_NETWORK_TYPE);
        } else {
            send(result);
        }
        scheduler.onTaskFinished(result);
    }

    private void send(ReportTaskScheduler.TaskState.TaskResult result) {
        HttpURLConnection connection = null;
        try {
            Uri.Builder query = new Uri.Builder();
            for (Map.Entry<String, List<String>> param : task.params.entrySet()) {
                for (String value : param.getValue()) {
                    query.appendQueryParameter(param.getKey(), value);
                }
            }
            String encodedQuery = query.build().getEncodedQuery();
            boolean post = "POST".equalsIgnoreCase(task.kind);
            String url = post || encodedQuery == null ? task.payload
                    : task.payload + (task.payload.contains("?") ? "&" : "?") + encodedQuery;
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            connection.setRequestMethod(task.kind.toUpperCase());
            if (post) {
                byte[] body = encodedQuery == null ? new byte[0] : encodedQuery.getBytes("UTF-8");
                result.setRequestBody(body);
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream output = connection.getOutputStream();
                try {
                    output.write(body);
                } finally {
                    output.close();
                }
            }
            int responseCode = connection.getResponseCode();
            result.setStatusCode(responseCode);
            result.setHeaders(connection.getHeaderFields());
            result.setResponseBody(NetworkTaskPerformer.readBody(
                    responseCode < 400 ? connection.getInputStream() : connection.getErrorStream()));
            result.setStatus(ReportTaskScheduler.TaskState.TaskResult.ResultStatus.COMPLETE);
        } catch (Throwable e) {
            result.setError(e);
            result.setStatus(ReportTaskScheduler.TaskState.TaskResult.ResultStatus.ERROR);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
