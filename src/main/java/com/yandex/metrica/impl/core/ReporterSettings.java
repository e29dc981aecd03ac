/*
 * What identifies one reporter: its API key, which also names its public logger, and the counting
 * settings sent with its requests.
 */
package com.yandex.metrica.impl.core;

import com.yandex.metrica.CounterConfiguration;

public class ReporterSettings {

    private final ApiKey apiKey;
    private final CounterConfiguration counterConfiguration;
    // The app environment (JSON) of the reporter's reports; nothing sets it yet, so it stays null.
    private String environment;

    public ReporterSettings(ApiKey apiKey, CounterConfiguration counterConfiguration) {
        this.apiKey = apiKey;
        this.counterConfiguration = counterConfiguration;
    }

    public ApiKey getApiKey() {
        return apiKey;
    }

    public CounterConfiguration getCounterConfiguration() {
        return counterConfiguration;
    }

    public String getEnvironment() {
        return environment;
    }

    public String getLoggerKey() {
        return apiKey.getValue();
    }
}
