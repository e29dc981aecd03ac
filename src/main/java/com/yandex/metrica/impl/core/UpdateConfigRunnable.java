/*
 * Runnable that applies the reporter config to the reporter behind the key.
 */
package com.yandex.metrica.impl.core;

import com.yandex.metrica.ReporterInternalConfig;

class UpdateConfigRunnable implements Runnable {

    final ExecutingReporter reporter;
    final ReporterInternalConfig config;

    UpdateConfigRunnable(ExecutingReporter reporter, ReporterInternalConfig config) {
        this.reporter = reporter;
        this.config = config;
    }

    @Override
    public void run() {
        reporter.applyConfig(config);
    }
}
