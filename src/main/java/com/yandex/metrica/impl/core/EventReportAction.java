/*
 * An environment update that, when applied, reports the captured event name on the AppEnvironment
 * it is given.
 */
package com.yandex.metrica.impl.core;

class EventReportAction
    implements EnvironmentUpdate
{

    final BufferedReporter reporter;
    final String eventName;

    EventReportAction(BufferedReporter bufferedreporter, String name)
    {
        reporter = bufferedreporter;
        eventName = name;
    }

    @Override
    public void apply(AppEnvironment appenvironment)
    {
        appenvironment.reportEvent(eventName);
    }
}
