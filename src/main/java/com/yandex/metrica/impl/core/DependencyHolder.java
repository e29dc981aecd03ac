package com.yandex.metrica.impl.core;

import android.content.Context;

public class DependencyHolder {

    private final ServiceSettings settings;
    private final LocalStorage localStorage;
    private final RemoteStorage remoteStorage;
    private final PermissionPolicy policy;
    private final PermissionStrategyProvider collector;

    public DependencyHolder(Context context) {
        this.settings = ServiceLocator.getInstance().getSettingsHolder().getSettings();
        this.remoteStorage = StorageFactory.getInstance(context).getRemoteStorage();
        this.localStorage = StorageFactory.getInstance(context).getLocalStorage();
        this.collector = new PermissionStrategyProvider();
        this.policy = new PermissionPolicy(collector.getStrategy());
    }

    public ServiceSettings getSettings() {
        return settings;
    }

    public LocalStorage getLocalStorage() {
        return localStorage;
    }

    public RemoteStorage getRemoteStorage() {
        return remoteStorage;
    }

    public PermissionPolicy getPolicy() {
        return policy;
    }

    public PermissionStrategyProvider getCollector() {
        return collector;
    }
}
