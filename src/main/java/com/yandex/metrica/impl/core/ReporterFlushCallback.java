package com.yandex.metrica.impl.core;

class ReporterFlushCallback implements SessionTracker.Listener {
    final ReporterCallbacks owner;
    final ReportSender reporter;

    ReporterFlushCallback(ReporterCallbacks reporterCallbacks, ReportSender reporter) {
        owner = reporterCallbacks;
        this.reporter = reporter;
    }

    public void onComplete() {
        reporter.flush();
    }
}
