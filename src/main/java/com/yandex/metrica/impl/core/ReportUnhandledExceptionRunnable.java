/*
 * Runnable that reports an unhandled exception on the reporter behind the key, looked up when it
 * runs.
 */
package com.yandex.metrica.impl.core;

class ReportUnhandledExceptionRunnable implements Runnable {

    final ExecutingReporter reporter;
    final Throwable throwable;

    ReportUnhandledExceptionRunnable(ExecutingReporter reporter, Throwable throwable) {
        this.reporter = reporter;
        this.throwable = throwable;
    }

    @Override
    public void run() {
        reporter.getReporter().reportUnhandledException(throwable);
    }
}
