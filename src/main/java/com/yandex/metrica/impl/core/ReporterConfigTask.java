/*
 * Runnable that, when run, hands the captured ReporterInternalConfig to the ExecutingReporter's
 * applyConfig on whatever thread executes it.
 */
package com.yandex.metrica.impl.core;

import com.yandex.metrica.ReporterInternalConfig;

class ReporterConfigTask implements Runnable {
    final ExecutingReporter service;
    final ReporterInternalConfig config;

    ReporterConfigTask(ExecutingReporter reportHandler, ReporterInternalConfig externalConfig) {
        service = reportHandler;
        config = externalConfig;
    }

    public void run() {
        service.applyConfig(config);
    }
}
