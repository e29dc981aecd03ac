/*
 * The public activation config: the app's API key. YandexMetricaInternalConfig carries the
 * library's other settings.
 */
package com.yandex.metrica;

public class YandexMetricaConfig {

    public final String apiKey;

    protected YandexMetricaConfig(String apiKey) {
        this.apiKey = apiKey;
    }

    public static Builder newConfigBuilder(String apiKey) {
        return new Builder(apiKey);
    }

    public static class Builder {
        private final String apiKey;

        Builder(String apiKey) {
            this.apiKey = apiKey;
        }

        public YandexMetricaConfig build() {
            return new YandexMetricaConfig(apiKey);
        }
    }
}
