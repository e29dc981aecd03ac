/*
 * The config of a reporter for another API key with its settings; a setting left null was not
 * given.
 */
package com.yandex.metrica;

public class ReporterInternalConfig extends ReporterConfig {

    public final Integer maxReportsInDatabaseCount;

    private ReporterInternalConfig(Builder builder) {
        super(builder.apiKey);
        this.maxReportsInDatabaseCount = builder.maxReportsInDatabaseCount;
    }

    public static Builder newBuilder(String apiKey) {
        return new Builder(apiKey);
    }

    public static ReporterInternalConfig from(ReporterConfig config) {
        if (config instanceof ReporterInternalConfig) {
            return (ReporterInternalConfig) config;
        }
        return newBuilder(config.apiKey).build();
    }

    public static Builder createBuilderFromConfig(ReporterInternalConfig config) {
        Builder builder = newBuilder(config.apiKey);
        builder.maxReportsInDatabaseCount = config.maxReportsInDatabaseCount;
        return builder;
    }

    public static class Builder {
        private final String apiKey;
        private Integer maxReportsInDatabaseCount;

        Builder(String apiKey) {
            this.apiKey = apiKey;
        }

        public Builder withMaxReportsInDatabaseCount(int maxReportsInDatabaseCount) {
            this.maxReportsInDatabaseCount = maxReportsInDatabaseCount;
            return this;
        }

        public ReporterInternalConfig build() {
            return new ReporterInternalConfig(this);
        }
    }
}
