/*
 * A call kept by the buffered reporter; applied, it makes the same call on the reporter it is
 * given.
 */
package com.yandex.metrica.impl.core;

import java.util.Map;

class ReportEventAttributesAction implements EnvironmentUpdate {

    final BufferedReporter reporter;
    final String eventName;
    final Map<String, Object> attributes;

    ReportEventAttributesAction(BufferedReporter reporter, String eventName, Map<String, Object> attributes) {
        this.reporter = reporter;
        this.eventName = eventName;
        this.attributes = attributes;
    }

    @Override
    public void apply(AppEnvironment appEnvironment) {
        appEnvironment.reportEvent(eventName, attributes);
    }
}
