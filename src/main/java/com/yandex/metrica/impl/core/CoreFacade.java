/*
 * The library's components in this process: the sender of commands to the service, the main
 * reporter's core and one reporter per API key. Its statics hold what the LocationFacade passes on
 * (the location, its switches and values) and whether the main facade has been activated.
 */
package com.yandex.metrica.impl.core;

import android.content.Context;
import android.location.Location;

import com.yandex.metrica.ReporterInternalConfig;
import com.yandex.metrica.YandexMetricaInternalConfig;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CoreFacade {

    private static volatile CoreFacade instance;
    private static volatile boolean active;
    private static volatile boolean enabled = true;
    private static volatile boolean enabledFlag;
    private static volatile Location location;
    private static final Map<String, String> values = new ConcurrentHashMap<>();

    private final Context context;
    private final ServiceCommandSender sender;
    private final ReporterCore core;
    private final Map<String, AppEnvironment> reporters = new HashMap<>();
    private volatile String mainApiKey;

    private CoreFacade(Context context) {
        this.context = context;
        this.sender = createSender(context);
        this.core = new ReporterCore(this);
    }

    public static CoreFacade getInstance(Context context) {
        if (instance == null) {
            synchronized (CoreFacade.class) {
                if (instance == null) {
                    instance = new CoreFacade(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public static CoreFacade peekInstance() {
        return instance;
    }

    static boolean isEnabled() {
        return enabled;
    }

    static boolean isActive() {
        return active;
    }

    static void setActive(boolean value) {
        active = value;
    }

    static void setEnabled(boolean value) {
        enabled = value;
    }

    static void setEnabledFlag(boolean value) {
        enabledFlag = value;
    }

    static Location getLocation() {
        return location;
    }

    static void setLocation(Location value) {
        location = value;
    }

    static void clearLocation() {
        location = null;
    }

    static void putPair(String name, String value) {
        values.put(name, value);
    }

    static void setValue(String name, String value) {
        values.put(name, value);
    }

    static void clear() {
        values.clear();
    }

    Context getContext() {
        return context;
    }

    ServiceCommandSender getSender() {
        return sender;
    }

    public ReporterCore getCore() {
        return core;
    }

    public AppEnvironment getMainReporter() {
        return core.getMainReporter();
    }

    /**
     * @return the main reporter's API key, or null before the main reporter is activated
     */
    public String getMainApiKey() {
        return mainApiKey;
    }

    /**
     * Whether the app is in the background, as the core's activity tracking tells; the metrics
     * library's monitors follow it.
     */
    public AppStatusMonitor getAppStatusMonitor() {
        return core.appStatusMonitor;
    }

    /**
     * The reporter for the config's API key, made the first time the key is asked for.
     */
    public synchronized AppEnvironment getReporter(ReporterInternalConfig config) {
        AppEnvironment reporter = reporters.get(config.apiKey);
        if (reporter == null) {
            reporter = createReporter(config);
            reporters.put(config.apiKey, reporter);
        }
        return reporter;
    }

    public void activateReporter(ReporterInternalConfig config) {
        getReporter(config).activate();
    }

    AppEnvironment activateMainReporter(YandexMetricaInternalConfig config) {
        ReporterInternalConfig.Builder builder = ReporterInternalConfig.newBuilder(config.apiKey);
        if (config.maxReportsInDatabaseCount != null) {
            builder.withMaxReportsInDatabaseCount(config.maxReportsInDatabaseCount);
        }
        sender.setCustomHosts(config.customHosts);
        sender.setPrivacyFlags(config.locationTracking, null, null);
        AppEnvironment reporter = getReporter(builder.build());
        reporter.activate();
        mainApiKey = config.apiKey;
        // The startup identifiers are asked for once the main reporter is active.
        IdentifiersFacade.getInstance().requestStartupIdentifiers(context, null, null);
        return reporter;
    }

    private AppEnvironment createReporter(ReporterInternalConfig config) {
        return new InternalReporter(context, new ApiKey(config.apiKey), config, sender);
    }

    private static ServiceCommandSender createSender(Context context) {
        return new ServiceCommandSender(new ServiceParams(null), context,
                ServiceLocator.getInstance().getSettingsHolder().getSettings());
    }
}
