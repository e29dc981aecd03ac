/*
 * Runnable that reports a diagnostic statbox event on the reporter behind the key, looked up when
 * it runs.
 */
package com.yandex.metrica.impl.core;

class ReportDiagnosticStatboxEventRunnable implements Runnable {

    final ExecutingReporter reporter;
    final String name;
    final String value;

    ReportDiagnosticStatboxEventRunnable(ExecutingReporter reporter, String name, String value) {
        this.reporter = reporter;
        this.name = name;
        this.value = value;
    }

    @Override
    public void run() {
        reporter.getReporter().reportDiagnosticStatboxEvent(name, value);
    }
}
