/*
 * A call kept by the buffered reporter; applied, it makes the same call on the reporter it is
 * given.
 */
package com.yandex.metrica.impl.core;

import java.util.Map;

class ReportStatboxEventAttributesAction implements EnvironmentUpdate {

    final BufferedReporter reporter;
    final String eventId;
    final Map<String, Object> attributes;

    ReportStatboxEventAttributesAction(BufferedReporter reporter, String eventId, Map<String, Object> attributes) {
        this.reporter = reporter;
        this.eventId = eventId;
        this.attributes = attributes;
    }

    @Override
    public void apply(AppEnvironment appEnvironment) {
        appEnvironment.reportStatboxEvent(eventId, attributes);
    }
}
