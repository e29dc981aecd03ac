/*
 * A call kept by the buffered reporter; applied, it makes the same call on the reporter it is
 * given.
 */
package com.yandex.metrica.impl.core;

class ReportDiagnosticStatboxEventAction implements EnvironmentUpdate {

    final BufferedReporter reporter;
    final String eventId;
    final String eventParams;

    ReportDiagnosticStatboxEventAction(BufferedReporter reporter, String eventId, String eventParams) {
        this.reporter = reporter;
        this.eventId = eventId;
        this.eventParams = eventParams;
    }

    @Override
    public void apply(AppEnvironment appEnvironment) {
        appEnvironment.reportDiagnosticStatboxEvent(eventId, eventParams);
    }
}
