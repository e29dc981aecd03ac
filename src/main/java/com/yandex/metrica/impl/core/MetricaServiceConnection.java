/*
 * The connector's ServiceConnection: it keeps the bound service in the connector, or clears it
 * when the service goes away, and then tells the connector's listeners.
 */
package com.yandex.metrica.impl.core;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.yandex.metrica.IMetricaService;

class MetricaServiceConnection implements ServiceConnection {

    private final MetricaServiceConnector connector;

    MetricaServiceConnection(MetricaServiceConnector connector) {
        this.connector = connector;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        synchronized (connector) {
            connector.service = IMetricaService.Stub.asInterface(binder);
        }
        connector.notifyConnected();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        synchronized (connector) {
            connector.service = null;
        }
        connector.notifyDisconnected();
    }
}
