package com.yandex.metrica.impl.core;

import com.yandex.metrica.ReporterInternalConfig;

class ReporterConfigTask implements Runnable {
    final ReportHandler service;
    final ReporterInternalConfig config;

    ReporterConfigTask(ReportHandler reportHandler, ReporterInternalConfig externalConfig) {
        service = reportHandler;
        config = externalConfig;
    }

    public void run() {
        service.applyConfig(config);
    }
}
