/*
 * Runnable that reports a named event with the attributes captured at call time through the main
 * reporter's core on whichever thread runs it.
 */
package com.yandex.metrica.impl.core;

import java.util.List;
import java.util.Map;

class ReportEventWithAttributesTask implements Runnable {

    final ReporterImpl reporter;
    final String eventName;
    final List<Map.Entry<String, Object>> attributes;

    ReportEventWithAttributesTask(ReporterImpl reporter, String eventName, List<Map.Entry<String, Object>> attributes) {
        this.reporter = reporter;
        this.eventName = eventName;
        this.attributes = attributes;
    }

    @Override
    public void run() {
        reporter.getCore().reportEvent(eventName, BuildChecks.listToMap(attributes));
    }
}
