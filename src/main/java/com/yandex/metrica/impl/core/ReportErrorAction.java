/*
 * A call kept by the buffered reporter; applied, it makes the same call on the reporter it is
 * given.
 */
package com.yandex.metrica.impl.core;

class ReportErrorAction implements EnvironmentUpdate {

    final BufferedReporter reporter;
    final String message;
    final Throwable error;

    ReportErrorAction(BufferedReporter reporter, String message, Throwable error) {
        this.reporter = reporter;
        this.message = message;
        this.error = error;
    }

    @Override
    public void apply(AppEnvironment appEnvironment) {
        appEnvironment.reportError(message, error);
    }
}
