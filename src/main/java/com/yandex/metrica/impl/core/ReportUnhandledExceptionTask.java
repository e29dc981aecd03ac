/*
 * Runnable that reports an unhandled exception through the main reporter's core on whichever
 * thread runs it.
 */
package com.yandex.metrica.impl.core;

class ReportUnhandledExceptionTask implements Runnable {

    final ReporterImpl reporter;
    final Throwable throwable;

    ReportUnhandledExceptionTask(ReporterImpl reporter, Throwable throwable) {
        this.reporter = reporter;
        this.throwable = throwable;
    }

    @Override
    public void run() {
        reporter.getCore().reportUnhandledException(throwable);
    }
}
