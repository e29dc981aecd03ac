/*
 * Clamps a configured maxReportsInDatabaseCount to the range 100 to 10000 for both the main SDK
 * config and reporter configs, and logs an error through the public logger for that API key when a
 * value is out of range. A config whose count is null is returned as it is. Otherwise a copy is
 * rebuilt with the clamped count.
 */
package com.yandex.metrica.impl.core;

import com.yandex.metrica.ReporterInternalConfig;
import com.yandex.metrica.YandexMetricaInternalConfig;

public class MaxReportsCountValidator {

    public YandexMetricaInternalConfig withMaxReports(YandexMetricaInternalConfig config) {
        // The null check comes before checkMaxReports, which unboxes the Integer in its
        // comparisons.
        if (BuildChecks.isNotNull(config.maxReportsInDatabaseCount)) {
            config = YandexMetricaInternalConfig
                    .createBuilderFromConfig(config)
                    .withMaxReportsInDatabaseCount(
                            checkMaxReports(config.maxReportsInDatabaseCount, config.apiKey))
                    .build();
        }
        return config;
    }

    public ReporterInternalConfig withReporterMaxReports(ReporterInternalConfig config) {
        if (BuildChecks.isNotNull(config.maxReportsInDatabaseCount)) {
            config = ReporterInternalConfig
                    .createBuilderFromConfig(config)
                    .withMaxReportsInDatabaseCount(
                            checkMaxReports(config.maxReportsInDatabaseCount, config.apiKey))
                    .build();
        }
        return config;
    }

    /**
     * Worked cases: 50 is logged and becomes 100, 20000 is logged and becomes 10000, and 500 is
     * returned unchanged. The bounds themselves are accepted.
     */
    private int checkMaxReports(final Integer maxReports,
                                final String apiKey) {
        if (maxReports < 100) {
            LoggerStorage.getLogger(apiKey).e("Value passed as maxReportsInDatabaseCount is invalid. "
                            + "Should be greater than or equal to %d, but was: %d. "
                            + "Default value (%d) will be used",
                    100, maxReports, 100);
            return 100;
        } else if (maxReports > 10000) {
            LoggerStorage.getLogger(apiKey).e("Value passed as maxReportsInDatabaseCount is invalid. "
                            + "Should be less than or equal to %d, but was: %d. "
                            + "Default value (%d) will be used",
                    10000, maxReports, 10000);
            return 10000;
        }
        return maxReports;
    }
}
