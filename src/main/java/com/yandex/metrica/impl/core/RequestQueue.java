/*
 * Delivers the sender's requests to the metrics service one at a time, in the order they were
 * made, on the reporter service's executor. Requests made while the service is not bound wait
 * here: delivery asks the connector to bind, and the queue is drained once the connection is up.
 * Each request's Future completes when it was handed to the service, or fails with what the call
 * threw.
 */
package com.yandex.metrica.impl.core;

import android.os.RemoteException;

import com.yandex.metrica.IMetricaService;

import java.util.Queue;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

class RequestQueue implements MetricaServiceConnector.ConnectionListener {

    private final ServiceCommandTarget target;
    private final MetricaServiceConnector connector;
    private final TaskExecutor executor;
    private final Queue<FutureTask<Void>> pending = new ConcurrentLinkedQueue<FutureTask<Void>>();

    private final Runnable deliverTask = new Runnable() {
        @Override
        public void run() {
            deliver();
        }
    };

    RequestQueue(ServiceCommandTarget target) {
        this.target = target;
        this.connector = target.getReporterService().getConnector();
        this.executor = target.getReporterService().getExecutor();
        connector.addListener(this);
    }

    Future<Void> enqueue(final Request request) {
        return add(new Command() {
            @Override
            void send(IMetricaService service) throws RemoteException {
                target.reportEvent(service, request.getModifiedEvent(), request.getRequestConfig());
            }
        });
    }

    Future<Void> queuePause(final ServiceParams params) {
        return add(new Command() {
            @Override
            void send(IMetricaService service) throws RemoteException {
                target.sendPauseCommand(service, params);
            }
        });
    }

    Future<Void> queueResume(final ServiceParams params) {
        return add(new Command() {
            @Override
            void send(IMetricaService service) throws RemoteException {
                target.sendResumeCommand(service, params);
            }
        });
    }

    @Override
    public void onConnected() {
        executor.execute(deliverTask);
    }

    @Override
    public void onDisconnected() {
    }

    private Future<Void> add(final Command command) {
        FutureTask<Void> task = new FutureTask<Void>(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                command.send(connector.getService());
                return null;
            }
        });
        pending.add(task);
        executor.execute(deliverTask);
        return task;
    }

    // Runs on the executor only, so requests go out one at a time and in order.
    private void deliver() {
        if (!connector.isBound()) {
            connector.bind();
            return;
        }
        FutureTask<Void> task;
        while ((task = pending.poll()) != null) {
            task.run();
        }
    }

    private abstract static class Command {
        abstract void send(IMetricaService service) throws RemoteException;
    }

    /**
     * Changes an event just before it is handed to the service.
     */
    interface PayloadModifier {
        ReportEvent modify(ReportEvent event);
    }

    /**
     * A report for a reporter's settings, with the id of its event; a forced one is not to wait.
     * ReportRequestFactory makes one; nothing queues it yet.
     */
    static class ReportTask {

        private final ReportEvent report;
        private final ReporterSettings settings;
        private Long eventId;
        private boolean forced;

        ReportTask(ReportEvent report, ReporterSettings settings) {
            this.report = report;
            this.settings = settings;
        }

        ReportTask setEventId(Long eventId) {
            this.eventId = eventId;
            return this;
        }

        ReportTask setForced(boolean forced) {
            this.forced = forced;
            return this;
        }
    }

    static class Request {

        private final ReportEvent event;
        private final RequestConfig requestConfig;
        private PayloadModifier callback;

        Request(ReportEvent event, RequestConfig requestConfig) {
            this.event = event;
            this.requestConfig = requestConfig;
        }

        Request withCallback(PayloadModifier callback) {
            this.callback = callback;
            return this;
        }

        RequestConfig getRequestConfig() {
            return requestConfig;
        }

        ReportEvent getModifiedEvent() {
            return callback == null ? event : callback.modify(event);
        }
    }
}
