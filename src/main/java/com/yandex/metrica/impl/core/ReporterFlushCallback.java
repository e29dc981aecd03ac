/*
 * SessionTracker listener that flushes the captured ReportContext when onComplete fires; the
 * ReportProcessor reference is only stored.
 */
package com.yandex.metrica.impl.core;

class ReporterFlushCallback implements SessionTracker.Listener {
    final ReportProcessor owner;
    final ReportContext reporter;

    ReporterFlushCallback(ReportProcessor reporterCallbacks, ReportContext reporter) {
        owner = reporterCallbacks;
        this.reporter = reporter;
    }

    public void onComplete() {
        reporter.flush();
    }
}
