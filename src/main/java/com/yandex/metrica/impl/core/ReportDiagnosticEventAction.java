/*
 * A call kept by the buffered reporter; applied, it makes the same call on the reporter it is
 * given.
 */
package com.yandex.metrica.impl.core;

class ReportDiagnosticEventAction implements EnvironmentUpdate {

    final BufferedReporter reporter;
    final String name;
    final String value;

    ReportDiagnosticEventAction(BufferedReporter reporter, String name, String value) {
        this.reporter = reporter;
        this.name = name;
        this.value = value;
    }

    @Override
    public void apply(AppEnvironment appEnvironment) {
        appEnvironment.reportDiagnosticEvent(name, value);
    }
}
