/*
 * Runnable that reports a named event with attributes on the reporter behind the key, looked up
 * when it runs.
 */
package com.yandex.metrica.impl.core;

import java.util.List;
import java.util.Map;

class ReportEventAttributesRunnable implements Runnable {

    final ExecutingReporter reporter;
    final String name;
    final List<Map.Entry<String, Object>> attributes;

    ReportEventAttributesRunnable(ExecutingReporter reporter, String name, List<Map.Entry<String, Object>> attributes) {
        this.reporter = reporter;
        this.name = name;
        this.attributes = attributes;
    }

    @Override
    public void run() {
        reporter.getReporter().reportEvent(name, BuildChecks.listToMap(attributes));
    }
}
