/*
 * The library's singleton of shared parts, made on first use.
 */
package com.yandex.metrica.impl.core;

import android.content.Context;

public class ServiceLocator {

    private static volatile ServiceLocator instance;

    private final ExecutorRunner executorRunner = new ExecutorRunner();
    private final SettingsHolder settingsHolder = new SettingsHolder(executorRunner);
    private final MetricaProvider provider = new MetricaProvider();
    private final LocationInfoProvider locationInfoProvider = new LocationInfoProvider();
    private final PreloadInfoStorage preloadInfoStorage = new PreloadInfoStorage();
    private final AppStateWatcher appStateWatcher = new AppStateWatcher();
    private PreferenceStorage preferenceStorage;
    private PreferenceEditor preferenceEditor;
    private volatile SnapshotReceiver snapshotReceiver;
    private final DelayedRunner delayedRunner = new DelayedRunner();

    public static ServiceLocator getInstance() {
        if (instance == null) {
            synchronized (ServiceLocator.class) {
                if (instance == null) {
                    instance = new ServiceLocator();
                }
            }
        }
        return instance;
    }

    public ExecutorRunner getExecutorRunner() {
        return executorRunner;
    }

    public SettingsHolder getSettingsHolder() {
        return settingsHolder;
    }

    public MetricaProvider getProvider() {
        return provider;
    }

    public AppStateWatcher getAppStateWatcher() {
        return appStateWatcher;
    }

    LocationInfoProvider getLocationInfoProvider() {
        return locationInfoProvider;
    }

    PreloadInfoStorage getPreloadInfoStorage() {
        return preloadInfoStorage;
    }

    /**
     * The client's preferences, in the context of the library's components (made by then).
     */
    public synchronized PreferenceStorage getPreferenceStorage() {
        if (preferenceStorage == null) {
            preferenceStorage = new PreferenceStorage(CoreFacade.peekInstance().getContext());
        }
        return preferenceStorage;
    }

    /**
     * The client's preload data, kept in a preferences file of its own.
     */
    public synchronized PreferenceEditor getPreferenceEditor() {
        if (preferenceEditor == null) {
            preferenceEditor = new PreferenceEditor(CoreFacade.peekInstance().getContext()
                    .getSharedPreferences("com.yandex.metrica.preload_info", Context.MODE_PRIVATE), "preload_info_sent");
        }
        return preferenceEditor;
    }

    /**
     * Null until a receiver is given; nothing gives one yet.
     */
    SnapshotReceiver getSnapshotReceiver() {
        return snapshotReceiver;
    }

    DelayedRunner getDelayedRunner() {
        return delayedRunner;
    }
}
