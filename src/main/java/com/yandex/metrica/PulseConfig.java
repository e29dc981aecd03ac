/*
 * The settings the metrics library (com.yandex.pulse) is started with: the app's context, where
 * its logs are sent, the prefix of its histogram names, the channel and version its logs carry and
 * the processes whose CPU, threads and memory it measures. A setting not given is null, except the
 * channel (unknown) and the processes (none).
 */
package com.yandex.metrica;

import android.content.Context;

import com.yandex.pulse.metrics.MetricsSystemProfileClient;

import java.util.Collections;
import java.util.Map;

public class PulseConfig {

    public final Context context;
    public final String metricsServerUrl;
    public final String histogramPrefix;
    /** One of MetricsSystemProfileClient's CHANNEL_ constants. */
    public final int channel;
    public final String versionString;
    /** The name of each process to measure, mapped to the base name of its histograms. */
    public final Map<String, String> processToHistogramBaseName;

    private PulseConfig(Builder builder) {
        this.context = builder.context;
        this.metricsServerUrl = builder.metricsServerUrl;
        this.histogramPrefix = builder.histogramPrefix;
        this.channel = builder.channel;
        this.versionString = builder.versionString;
        this.processToHistogramBaseName = builder.processToHistogramBaseName;
    }

    public static Builder newBuilder(Context context, String metricsServerUrl) {
        return new Builder(context, metricsServerUrl);
    }

    public static class Builder {
        private final Context context;
        private final String metricsServerUrl;
        private String histogramPrefix;
        private int channel = MetricsSystemProfileClient.CHANNEL_UNKNOWN;
        private String versionString;
        private Map<String, String> processToHistogramBaseName = Collections.emptyMap();

        Builder(Context context, String metricsServerUrl) {
            this.context = context;
            this.metricsServerUrl = metricsServerUrl;
        }

        public Builder withHistogramPrefix(String histogramPrefix) {
            this.histogramPrefix = histogramPrefix;
            return this;
        }

        public Builder withChannel(int channel) {
            this.channel = channel;
            return this;
        }

        public Builder withVersionString(String versionString) {
            this.versionString = versionString;
            return this;
        }

        public Builder withProcessCpuMonitoring(Map<String, String> processToHistogramBaseName) {
            this.processToHistogramBaseName = processToHistogramBaseName;
            return this;
        }

        public PulseConfig build() {
            return new PulseConfig(this);
        }
    }
}
