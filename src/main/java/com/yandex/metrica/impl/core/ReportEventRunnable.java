/*
 * Runnable that reports a named event on the reporter behind the key, looked up when it runs.
 */
package com.yandex.metrica.impl.core;

class ReportEventRunnable implements Runnable {

    final ExecutingReporter reporter;
    final String name;

    ReportEventRunnable(ExecutingReporter reporter, String name) {
        this.reporter = reporter;
        this.name = name;
    }

    @Override
    public void run() {
        reporter.getReporter().reportEvent(name);
    }
}
