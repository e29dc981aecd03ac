/*
 * A call kept by the buffered reporter; applied, it makes the same call on the reporter it is
 * given.
 */
package com.yandex.metrica.impl.core;

class ReportUnhandledExceptionAction implements EnvironmentUpdate {

    final BufferedReporter reporter;
    final Throwable exception;

    ReportUnhandledExceptionAction(BufferedReporter reporter, Throwable exception) {
        this.reporter = reporter;
        this.exception = exception;
    }

    @Override
    public void apply(AppEnvironment appEnvironment) {
        appEnvironment.reportUnhandledException(exception);
    }
}
