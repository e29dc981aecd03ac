/*
 * One component of the service: the reports of one client package and API key. It keeps its
 * sessions in its own preferences and puts each report through its processor, with a consumer
 * that sends the result back to the request's receiver. Then its delivery manager stores the
 * report, or, for a request to send the events buffer, sends what is stored; a pause sends too.
 * An activation's report also has AppInstallerReporter store, once, a first-activation or update
 * event.
 */
package com.yandex.metrica.impl.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.yandex.metrica.impl.interact.DeviceInfo;

import java.util.LinkedHashMap;
import java.util.Map;

public class ReportContext implements PrimaryComponent {

    private final Context context;
    private final ComponentId id;
    private final SharedPreferences storage;
    private final ComponentPreferences preferences;
    private final InstallerReportState installerReportState;
    private final ReportProcessor processor;
    private final DeliveryManager deliveryManager;
    private final EventHandlerBase trackingHandler = new TrackingEventHandler(this);
    private final EventHandlerBase flushingHandler = new FlushingHandler(this);
    private final EventHandlerBase installerReporter;
    private volatile ComponentConfig config;

    public ReportContext(Context context, ComponentId id, ComponentConfig config, StartupController startup) {
        this.context = context;
        this.id = id;
        this.storage = context.getSharedPreferences("com.yandex.metrica.component." + id, Context.MODE_PRIVATE);
        this.preferences = new ComponentPreferences(storage);
        this.installerReportState = new InstallerReportState(storage);
        this.processor = new ReportProcessor(this);
        this.deliveryManager = new DeliveryManager(context, id, config, startup);
        this.config = config;
        processor.updateConfig(config);
        this.installerReporter = new AppInstallerReporter(this);
    }

    public Context getContext() {
        return context;
    }

    public ComponentId getComponentId() {
        return id;
    }

    public ComponentPreferences getPreferences() {
        return preferences;
    }

    public InstallerReportState getInstallerReportState() {
        return installerReportState;
    }

    /**
     * Stores an event the component makes itself, as the delivery manager stores reported ones.
     */
    public EventSaver getEventSaver() {
        return deliveryManager::deliver;
    }

    public SharedPreferences getStorage() {
        return storage;
    }

    public ReportProcessor getProcessor() {
        return processor;
    }

    /**
     * Encrypts values with AES under the key given in AesKeyParams.
     */
    public Encryptor getEncryptor() {
        return new AesStringEncryptor();
    }

    public DeliveryManager getDeliveryManager() {
        return deliveryManager;
    }

    public void flush() {
        deliveryManager.flush();
    }

    @Override
    public void handleReport(ReportEvent event, ClientRequestData requestData) {
        ReportConsumer consumer = new ReportConsumer(context, processor, requestData);
        try {
            consumer.handleReport(event, requestData);
        } finally {
            consumer.release();
        }
        deliveryManager.updateConfig(requestData.config);
        EventFactory.EventType type = event.getEventType();
        if (type == EventFactory.EventType.EVENT_TYPE_SEND_EVENTS_BUFFER) {
            flushingHandler.handle(event);
        } else if (type != EventFactory.EventType.EVENT_TYPE_UNDEFINED && type != EventFactory.EventType.EVENT_TYPE_STARTUP) {
            trackingHandler.handle(event);
        }
        if (type == EventFactory.EventType.EVENT_TYPE_INIT) {
            // The first activation (or the first after an update) is reported once, after it.
            installerReporter.handle(event);
        }
    }

    @Override
    public void resumeSession() {
        processor.resumeSession();
    }

    @Override
    public void pauseSession() {
        processor.pauseSession();
        flush();
    }

    @Override
    public void updateConfig(ComponentConfig config) {
        this.config = config;
        processor.updateConfig(config);
        deliveryManager.updateConfig(config);
    }

    /**
     * The app's package name, version name and version code (the last two missing when the package
     * is not found).
     */
    public ReportInfo getAppInfo() {
        Map<String, String> values = new LinkedHashMap<String, String>();
        String packageName = context.getPackageName();
        values.put("package_name", packageName);
        String versionName = BuildChecks.getAppVersionName(context, packageName);
        if (versionName != null) {
            values.put("app_version_name", versionName);
            values.put("app_build_number", BuildChecks.getAppBuildNumber(context, packageName));
        }
        return new ReportInfo("app", values);
    }

    public ReportInfo getDeviceInfo() {
        DeviceInfo device = DeviceInfo.getInstance(context);
        Map<String, String> values = new LinkedHashMap<String, String>();
        values.put("manufacturer", device.manufacturer);
        values.put("model", device.model);
        values.put("os_version", device.osVersion);
        values.put("os_api_level", String.valueOf(device.osApiLevel));
        return new ReportInfo("device", values);
    }

    /**
     * The app environment of the component's latest config.
     */
    public ReportInfo getEnvironmentInfo() {
        return new ReportInfo("environment", config.appEnvironment);
    }

    /**
     * The sessions and the stored reports stay for the next start; sending stops.
     */
    @Override
    public void destroy() {
        deliveryManager.destroy();
    }
}
