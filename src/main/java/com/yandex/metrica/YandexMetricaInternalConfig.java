/*
 * The activation config with the library's settings. A setting left null was not given, and the
 * library's default applies to it.
 */
package com.yandex.metrica;

import java.util.List;

public class YandexMetricaInternalConfig extends YandexMetricaConfig {

    public final Boolean locationTracking;
    public final Boolean logs;
    public final Integer maxReportsInDatabaseCount;
    public final List<String> customHosts;

    private YandexMetricaInternalConfig(Builder builder) {
        super(builder.apiKey);
        this.locationTracking = builder.locationTracking;
        this.logs = builder.logs;
        this.maxReportsInDatabaseCount = builder.maxReportsInDatabaseCount;
        this.customHosts = builder.customHosts;
    }

    public static Builder newBuilder(String apiKey) {
        return new Builder(apiKey);
    }

    /**
     * A public config is taken as it is when it already is an internal one.
     */
    public static YandexMetricaInternalConfig from(YandexMetricaConfig config) {
        if (config instanceof YandexMetricaInternalConfig) {
            return (YandexMetricaInternalConfig) config;
        }
        return createBuilderFromPublicConfig(config).build();
    }

    public static Builder createBuilderFromPublicConfig(YandexMetricaConfig config) {
        if (config instanceof YandexMetricaInternalConfig) {
            return createBuilderFromConfig((YandexMetricaInternalConfig) config);
        }
        return newBuilder(config.apiKey);
    }

    public static Builder createBuilderFromConfig(YandexMetricaInternalConfig config) {
        Builder builder = newBuilder(config.apiKey);
        builder.locationTracking = config.locationTracking;
        builder.logs = config.logs;
        builder.maxReportsInDatabaseCount = config.maxReportsInDatabaseCount;
        builder.customHosts = config.customHosts;
        return builder;
    }

    public static class Builder {
        private final String apiKey;
        private Boolean locationTracking;
        private Boolean logs;
        private Integer maxReportsInDatabaseCount;
        private List<String> customHosts;

        Builder(String apiKey) {
            this.apiKey = apiKey;
        }

        public Builder withLocationTracking(boolean enabled) {
            this.locationTracking = enabled;
            return this;
        }

        public Builder withLogs() {
            this.logs = true;
            return this;
        }

        public Builder withMaxReportsInDatabaseCount(int maxReportsInDatabaseCount) {
            this.maxReportsInDatabaseCount = maxReportsInDatabaseCount;
            return this;
        }

        public Builder withCustomHosts(List<String> hosts) {
            this.customHosts = hosts;
            return this;
        }

        public YandexMetricaInternalConfig build() {
            return new YandexMetricaInternalConfig(this);
        }
    }
}
