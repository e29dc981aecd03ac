/*
 * Brings a reporter config's report count into range before it is applied.
 */
package com.yandex.metrica.impl.core;

import com.yandex.metrica.ReporterInternalConfig;

class ReporterConfigProcessor {

    private final MaxReportsCountValidator maxReportsCountValidator = new MaxReportsCountValidator();

    ReporterInternalConfig process(ReporterInternalConfig config) {
        return maxReportsCountValidator.withReporterMaxReports(config);
    }
}
