/*
 * Runnable that reports a statbox event on the reporter behind the key, looked up when it runs.
 */
package com.yandex.metrica.impl.core;

class ReportStatboxEventRunnable implements Runnable {

    final ExecutingReporter reporter;
    final String name;
    final String value;

    ReportStatboxEventRunnable(ExecutingReporter reporter, String name, String value) {
        this.reporter = reporter;
        this.name = name;
        this.value = value;
    }

    @Override
    public void run() {
        reporter.getReporter().reportStatboxEvent(name, value);
    }
}
