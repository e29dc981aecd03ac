/*
 * Answers the startup requests of the service's clients. A state that has the identifiers answers
 * at once; otherwise one startup request runs on the updater's thread against the hosts the client
 * gave, and every receiver that came meanwhile is answered when it ends (InitCallback). The request
 * describes the client as StartupRequestTask's config has it, with the clids and parameters the
 * client asked for.
 */
package com.yandex.metrica.impl.core;

import android.content.Context;
import android.text.TextUtils;
import android.os.ResultReceiver;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StartupUpdater {

    final StartupController controller;
    private final NetworkTaskPerformer performer = new NetworkTaskPerformer();
    private final HandlerExecutor executor = new HandlerExecutor("YMM-startup");
    private final StartupRequestTask requestTask;

    public StartupUpdater(Context context, StartupController controller) {
        this.controller = controller;
        this.requestTask = new StartupRequestTask(new StartupRequestConfig.Builder(context, context.getPackageName()),
                controller.getState(), new StartupRequestConfig.Arguments(null, null, null, null, null));
    }

    public void request(StartupRequest request, List<String> hosts) {
        EventBatch state = controller.getState();
        ResultReceiver receiver = request.getReceiver();
        if (state.deviceId != null && state.uuid != null) {
            if (receiver != null) {
                StartupScheduler.send(receiver, state);
            }
        } else if (controller.scheduler.schedule(receiver)) {
            requestTask.requestStartup(new StartupRequestConfig.Arguments(null, null, null,
                    request.getClids(), request.getParams()));
            final StartupTask task = new StartupTask(hosts, query(requestTask.getCached()), new EncryptedResponseParser(),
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

    private static Map<String, String> query(StartupRequestConfig config) {
        Map<String, String> query = new LinkedHashMap<String, String>();
        query.put("app_id", config.getReferrer());
        query.put("device_id", TextUtils.isEmpty(config.getDeviceId()) ? null : config.getDeviceId());
        query.put("uuid", TextUtils.isEmpty(config.getUuid()) ? null : config.getUuid());
        query.put("app_version_name", config.getAppVersionName());
        query.put("app_build_number", config.getAppBuildNumber());
        query.put("app_platform", config.getAppPlatform());
        query.put("model", config.getModel());
        query.put("manufacturer", config.getManufacturer());
        query.put("os_version", config.getOsVersion());
        query.put("os_api_level", String.valueOf(config.getOsApiLevel()));
        query.put("screen_width", String.valueOf(config.getScreenWidth()));
        query.put("screen_height", String.valueOf(config.getScreenHeight()));
        query.put("screen_dpi", String.valueOf(config.getScreenDpi()));
        query.put("scalefactor", String.valueOf(config.getScaleFactor()));
        query.put("device_type", config.getDeviceType());
        query.put("root_status", config.getRootStatus());
        query.put("locale", config.getLocationValue());
        query.put("analytics_sdk_version_name", config.getSdkVersion());
        query.put("analytics_sdk_build_number", config.getSdkBuildNumber());
        query.put("protocol_version", config.getProtocolVersion());
        if (!config.getClids().isEmpty()) {
            query.put("clids", TextUtils.join(",", config.getClids()));
        }
        query.putAll(config.getParams());
        return query;
    }
}
