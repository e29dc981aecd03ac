/*
 * Keeps the binding to the metrics service for the sender. start binds at once and stop releases
 * the binding. markActive keeps the binding up; markIdle lets the connector release it once no
 * request came for its delay.
 */
package com.yandex.metrica.impl.core;

import android.content.Context;

public class ReporterService {

    private final TaskExecutor executor;
    private final MetricaServiceConnector connector;

    public ReporterService(Context context, ServiceSettings settings) {
        this.executor = settings.getExecutor();
        this.connector = new MetricaServiceConnector(context, executor);
    }

    MetricaServiceConnector getConnector() {
        return connector;
    }

    TaskExecutor getExecutor() {
        return executor;
    }

    public void start() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                connector.bind();
            }
        });
    }

    public void stop() {
        connector.suspend();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                connector.unbind();
            }
        });
    }

    public void markActive() {
        connector.suspend();
    }

    public void markIdle() {
        connector.resume();
    }
}
