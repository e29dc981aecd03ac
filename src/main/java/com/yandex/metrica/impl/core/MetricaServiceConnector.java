/*
 * Manages a binding to the metrics service. bind requests the service, unbind releases it, and
 * every registered listener is told of the disconnect. isBound is true exactly while the volatile
 * service field is non-null. A reconnect task runs on the given executor after a ten-second delay:
 * scheduleConnect re-arms it, suspend removes it and blocks re-arming, and resume lifts the block
 * and re-arms it. Listeners sit in a copy-on-write list, so they can be added while a notification
 * loop is running.
 */
package com.yandex.metrica.impl.core;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import com.yandex.metrica.IMetricaService;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

public class MetricaServiceConnector {

    public static final long BIND_TIMEOUT_MILLIS = TimeUnit.SECONDS.toMillis(10);

    private final List<ConnectionListener> listeners = new CopyOnWriteArrayList<ConnectionListener>();
    /**
     * Volatile, so getService and isBound see updates made under the object lock without taking
     * it.
     */
    volatile IMetricaService service = null;
    private final Context context;
    /**
     * Guards the suspended flag together with the remove-then-reschedule step in scheduleOn.
     */
    private final Object lock = new Object();
    private final TaskExecutor scheduledExecutor;
    private final Runnable reconnectTask = new ServiceConnectorTask(this);
    private final ServiceConnection connection = new MetricaServiceConnection(this);
    private boolean suspended;

    public MetricaServiceConnector(Context context, TaskExecutor scheduledExecutor) {
        // Only the application context is kept, so the connector does not hold a shorter-lived
        // context.
        this.context = context.getApplicationContext();
        this.scheduledExecutor = scheduledExecutor;
        this.suspended = false;
    }

    final synchronized void unbind() {
        // Unbinding happens only while a service is held, and any exception from unbindService is
        // swallowed. Listeners are notified even when nothing was bound.
        if (context != null && isBound()) {
            try {
                context.unbindService(connection);
                service = null;
            } catch (Throwable ignore) {
            }
        }
        service = null;
        notifyDisconnected();
    }

    final void notifyConnected() {
        for (ConnectionListener listener : listeners) {
            listener.onConnected();
        }
    }

    final void notifyDisconnected() {
        for (ConnectionListener listener : listeners) {
            listener.onDisconnected();
        }
    }

    public IMetricaService getService() {
        return service;
    }

    public boolean isBound() {
        return service != null;
    }

    synchronized void postReconnect() {
        // Removes the pending reconnect task without scheduling a new one.
        scheduledExecutor.cancel(reconnectTask);
    }

    public void scheduleConnect() {
        this.scheduleOn(this.scheduledExecutor);
    }

    public synchronized void bind() {
        if (this.service == null) {
            Intent intent = MetricaIntentFactory.createBindIntent(this.context);
            try {
                // Flag 1 is Context.BIND_AUTO_CREATE. A failure to bind is swallowed and leaves
                // the service null.
                this.context.bindService(intent, this.connection, 1);
            } catch (Throwable ignore) {
            }
        }
    }

    public void suspend() {
        synchronized (this.lock) {
            this.suspended = true;
        }
        this.postReconnect();
    }

    void scheduleOn(TaskExecutor executor) {
        synchronized (this.lock) {
            // drop any pending run, then re-arm the delayed one unless suspended
            executor.cancel(this.reconnectTask);
            if (!this.suspended) {
                executor.executeDelayed(this.reconnectTask, BIND_TIMEOUT_MILLIS);
            }
        }
    }

    public void addListener(ConnectionListener listener) {
        this.listeners.add(listener);
    }

    public void resume() {
        // Clearing the flag first lets the scheduleConnect call below arm the reconnect task
        // again.
        this.suspended = false;
        this.scheduleConnect();
    }

    interface ConnectionListener {
        void onDisconnected();

        void onConnected();
    }
}
