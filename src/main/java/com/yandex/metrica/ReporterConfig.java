/*
 * The public config of a reporter for another API key. ReporterInternalConfig carries its
 * settings.
 */
package com.yandex.metrica;

public class ReporterConfig {

    public final String apiKey;

    protected ReporterConfig(String apiKey) {
        this.apiKey = apiKey;
    }
}
