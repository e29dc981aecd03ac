/*
 * Makes the config the main reporter is activated with: the given one with its report count
 * brought into range.
 */
package com.yandex.metrica.impl.core;

import com.yandex.metrica.YandexMetricaInternalConfig;

class ConfigFactory {

    private final MaxReportsCountValidator maxReportsCountValidator = new MaxReportsCountValidator();

    YandexMetricaInternalConfig create(YandexMetricaInternalConfig config) {
        return maxReportsCountValidator.withMaxReports(config);
    }
}
