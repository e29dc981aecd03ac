/*
 * Runnable that applies the reporter config to the reporter behind the key.
 */
package com.yandex.metrica.impl.core;

import com.yandex.metrica.ReporterInternalConfig;

class ReportAppConfigRunnable implements Runnable {

    final ExecutingReporter reporter;
    final ReporterInternalConfig config;

    ReportAppConfigRunnable(ExecutingReporter reporter, ReporterInternalConfig config) {
        this.reporter = reporter;
        this.config = config;
    }

    @Override
    public void run() {
        reporter.applyConfig(config);
    }
}
