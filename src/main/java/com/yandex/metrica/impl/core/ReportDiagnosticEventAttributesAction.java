/*
 * A call kept by the buffered reporter; applied, it makes the same call on the reporter it is
 * given.
 */
package com.yandex.metrica.impl.core;

import java.util.Map;

class ReportDiagnosticEventAttributesAction implements EnvironmentUpdate {

    final BufferedReporter reporter;
    final String name;
    final Map<String, Object> extra;

    ReportDiagnosticEventAttributesAction(BufferedReporter reporter, String name, Map<String, Object> extra) {
        this.reporter = reporter;
        this.name = name;
        this.extra = extra;
    }

    @Override
    public void apply(AppEnvironment appEnvironment) {
        appEnvironment.reportDiagnosticEvent(name, extra);
    }
}
