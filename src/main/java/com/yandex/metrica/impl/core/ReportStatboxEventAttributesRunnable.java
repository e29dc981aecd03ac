/*
 * Runnable that reports a statbox event with attributes on the reporter behind the key, looked up
 * when it runs.
 */
package com.yandex.metrica.impl.core;

import java.util.List;
import java.util.Map;

class ReportStatboxEventAttributesRunnable implements Runnable {

    final ExecutingReporter reporter;
    final String name;
    final List<Map.Entry<String, Object>> attributes;

    ReportStatboxEventAttributesRunnable(ExecutingReporter reporter, String name, List<Map.Entry<String, Object>> attributes) {
        this.reporter = reporter;
        this.name = name;
        this.attributes = attributes;
    }

    @Override
    public void run() {
        reporter.getReporter().reportStatboxEvent(name, BuildChecks.listToMap(attributes));
    }
}
