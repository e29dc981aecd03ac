/*
 * Runnable that reports an error on the reporter behind the key, looked up when it runs.
 */
package com.yandex.metrica.impl.core;

class ReportErrorRunnable implements Runnable {

    final ExecutingReporter reporter;
    final String message;
    final Throwable error;

    ReportErrorRunnable(ExecutingReporter reporter, String message, Throwable error) {
        this.reporter = reporter;
        this.message = message;
        this.error = error;
    }

    @Override
    public void run() {
        reporter.getReporter().reportError(message, error);
    }
}
