/*
 * Runnable that reports an error with its identifier on the reporter behind the key, looked up
 * when it runs.
 */
package com.yandex.metrica.impl.core;

class ReportCustomErrorRunnable implements Runnable {

    final ExecutingReporter reporter;
    final String identifier;
    final String message;
    final Throwable error;

    ReportCustomErrorRunnable(ExecutingReporter reporter, String identifier, String message, Throwable error) {
        this.reporter = reporter;
        this.identifier = identifier;
        this.message = message;
        this.error = error;
    }

    @Override
    public void run() {
        reporter.getReporter().reportError(identifier, message, error);
    }
}
