/*
 * Runnable that reports an error with its details and throwable through the main reporter's core
 * on whichever thread runs it.
 */
package com.yandex.metrica.impl.core;

class ReportErrorWithDetailsTask implements Runnable {

    final ReporterImpl reporter;
    final String message;
    final String details;
    final Throwable throwable;

    ReportErrorWithDetailsTask(ReporterImpl reporter, String message, String details, Throwable throwable) {
        this.reporter = reporter;
        this.message = message;
        this.details = details;
        this.throwable = throwable;
    }

    @Override
    public void run() {
        reporter.getCore().reportError(message, details, throwable);
    }
}
