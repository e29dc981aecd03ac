/*
 * A call kept by the buffered reporter; applied, it makes the same call on the reporter it is
 * given.
 */
package com.yandex.metrica.impl.core;

class ReportEventValueAction implements EnvironmentUpdate {

    final BufferedReporter reporter;
    final String eventName;
    final String jsonValue;

    ReportEventValueAction(BufferedReporter reporter, String eventName, String jsonValue) {
        this.reporter = reporter;
        this.eventName = eventName;
        this.jsonValue = jsonValue;
    }

    @Override
    public void apply(AppEnvironment appEnvironment) {
        appEnvironment.reportEvent(eventName, jsonValue);
    }
}
