/*
 * The one background thread on which the public facades' work runs, in the order it was called.
 */
package com.yandex.metrica.impl.core;

public class ReporterExecutor extends HandlerExecutor {

    private static volatile ReporterExecutor instance;

    private ReporterExecutor() {
        super("MetricaReporterExecutor");
    }

    public static ReporterExecutor getInstance() {
        if (instance == null) {
            synchronized (ReporterExecutor.class) {
                if (instance == null) {
                    instance = new ReporterExecutor();
                }
            }
        }
        return instance;
    }
}
