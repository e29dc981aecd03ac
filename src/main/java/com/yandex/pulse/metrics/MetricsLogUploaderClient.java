/*
 * Creates an uploader for a given server URL, MIME type and API key, along with the callback that
 * receives the upload's response code.
 */
package com.yandex.pulse.metrics;

/**
 * Provides uploaders and the server URL for metrics logs.
 */
public interface MetricsLogUploaderClient {

    MetricsLogUploader createUploader(String metricsUrl, String mimeType, String apiKey, MetricsLogUploader.UploadCallback callback);

    /**
     * Returns the URL where log data should be sent.
     */
    String getMetricsServerUrl();

}
