/*
 * Runnable that reports a named event with its value on the reporter behind the key, looked up
 * when it runs.
 */
package com.yandex.metrica.impl.core;

class ReportEventValueRunnable implements Runnable {

    final ExecutingReporter reporter;
    final String name;
    final String value;

    ReportEventValueRunnable(ExecutingReporter reporter, String name, String value) {
        this.reporter = reporter;
        this.name = name;
        this.value = value;
    }

    @Override
    public void run() {
        reporter.getReporter().reportEvent(name, value);
    }
}
