/*
 * A call kept by the buffered reporter; applied, it makes the same call on the reporter it is
 * given.
 */
package com.yandex.metrica.impl.core;

class ReportCustomErrorAction implements EnvironmentUpdate {

    final BufferedReporter reporter;
    final String identifier;
    final String message;
    final Throwable error;

    ReportCustomErrorAction(BufferedReporter reporter, String identifier, String message, Throwable error) {
        this.reporter = reporter;
        this.identifier = identifier;
        this.message = message;
        this.error = error;
    }

    @Override
    public void apply(AppEnvironment appEnvironment) {
        appEnvironment.reportError(identifier, message, error);
    }
}
