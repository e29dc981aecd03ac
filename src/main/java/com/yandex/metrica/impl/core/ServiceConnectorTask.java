/*
 * The connector's delayed task: once the sender has been idle for the delay, it releases the
 * binding. The next request binds again.
 */
package com.yandex.metrica.impl.core;

class ServiceConnectorTask implements Runnable {

    private final MetricaServiceConnector connector;

    ServiceConnectorTask(MetricaServiceConnector connector) {
        this.connector = connector;
    }

    @Override
    public void run() {
        connector.unbind();
    }
}
