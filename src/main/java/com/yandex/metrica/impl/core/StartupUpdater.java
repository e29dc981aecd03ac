/*
 * Answers the startup requests of the service's clients. A state that has the identifiers answers
 * at once; otherwise one startup request runs on the updater's thread against the hosts the client
 * gave, and every receiver that came meanwhile is answered when it ends (InitCallback).
 */
package com.yandex.metrica.impl.core;

import android.content.Context;
import android.os.Build;
import android.os.ResultReceiver;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StartupUpdater {

    final StartupController controller;
    private final Context context;
    private final NetworkTaskPerformer performer = new NetworkTaskPerformer();
    private final HandlerExecutor executor = new HandlerExecutor("YMM-startup");

    public StartupUpdater(Context context, StartupController controller) {
        this.context = context;
        this.controller = controller;
    }

    public void request(StartupRequest request, List<String> hosts) {
        EventBatch state = controller.getState();
        ResultReceiver receiver = request.getReceiver();
        if (state.deviceId != null && state.uuid != null) {
            if (receiver != null) {
                StartupScheduler.send(receiver, state);
            }
        } else if (controller.scheduler.schedule(receiver)) {
            final StartupTask task = new StartupTask(hosts, query(request, state), new EncryptedResponseParser(),
                    new SystemTimeProvider());
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    perform(task, new InitCallback(StartupUpdater.this));
                }
            });
        }
    }

    private void perform(StartupTask task, StartupCallback callback) {
        boolean done = task.prepare() && task.getSendPolicy().isAllowed();
        if (done) {
            done = performer.performTask(task);
            while (!done && task.shouldRetry()) {
                done = performer.performTask(task);
            }
        }
        if (done) {
            callback.onResult(task.getResult());
        } else {
            callback.onError(new IllegalStateException("No startup host answered"));
        }
    }

    private Map<String, String> query(StartupRequest request, EventBatch state) {
        Map<String, String> query = new LinkedHashMap<String, String>();
        query.put("app_id", context.getPackageName());
        query.put("device_id", state.deviceId);
        query.put("uuid", state.uuid);
        query.put("model", Build.MODEL);
        query.put("os_api_level", String.valueOf(Build.VERSION.SDK_INT));
        if (request.getParams() != null) {
            query.putAll(request.getParams());
        }
        return query;
    }
}
