/*
 * A call kept by the buffered reporter; applied, it makes the same call on the reporter it is
 * given.
 */
package com.yandex.metrica.impl.core;

class ReportStatboxEventAction implements EnvironmentUpdate {

    final BufferedReporter reporter;
    final String eventId;
    final String eventValue;

    ReportStatboxEventAction(BufferedReporter reporter, String eventId, String eventValue) {
        this.reporter = reporter;
        this.eventId = eventId;
        this.eventValue = eventValue;
    }

    @Override
    public void apply(AppEnvironment appEnvironment) {
        appEnvironment.reportStatboxEvent(eventId, eventValue);
    }
}
