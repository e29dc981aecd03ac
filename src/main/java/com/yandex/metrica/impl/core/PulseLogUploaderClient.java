/*
 * Gives the metrics library the PulseConfig's server URL and, for each log, a PulseLogUploader
 * that POSTs it there on the given executor.
 */
package com.yandex.metrica.impl.core;

import com.yandex.pulse.metrics.MetricsLogUploader;
import com.yandex.pulse.metrics.MetricsLogUploaderClient;

import java.util.concurrent.Executor;

class PulseLogUploaderClient implements MetricsLogUploaderClient {

    private final String metricsServerUrl;
    private final Executor executor;

    PulseLogUploaderClient(String metricsServerUrl, Executor executor) {
        this.metricsServerUrl = metricsServerUrl;
        this.executor = executor;
    }

    /**
     * The API key is not sent: the log carries the analytics key itself.
     */
    @Override
    public MetricsLogUploader createUploader(String metricsUrl, String mimeType, String apiKey,
                                             MetricsLogUploader.UploadCallback callback) {
        return new PulseLogUploader(metricsUrl, executor, callback);
    }

    @Override
    public String getMetricsServerUrl() {
        return metricsServerUrl;
    }
}
