/*
 * Base of the factories that make the reporting module of a component.
 */
package com.yandex.metrica.impl.core;

public abstract class BaseReporterFactory {

    protected final ReportContext context;

    public BaseReporterFactory(ReportContext context) {
        this.context = context;
    }

    public abstract <C extends ReportContext> ReportingModule create();
}
