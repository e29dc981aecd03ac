/*
 * The library's shared parts in one place: the service settings, the local and the remote
 * key-value storage (StorageFactory's primary and secondary), and the permission policy over the
 * strategy its collector gives.
 */
package com.yandex.metrica.impl.core;

import android.content.Context;

public class DependencyHolder {

    private final ServiceSettings settings;
    private final KeyValueStorage localStorage;
    private final KeyValueStorage remoteStorage;
    private final PermissionPolicy policy;
    private final PermissionStrategyProvider collector;

    public DependencyHolder(Context context) {
        this.settings = ServiceLocator.getInstance().getSettingsHolder().getSettings();
        this.remoteStorage = StorageFactory.getInstance(context).getSecondaryStorage();
        this.localStorage = StorageFactory.getInstance(context).getPrimaryStorage();
        this.collector = new PermissionStrategyProvider();
        this.policy = new PermissionPolicy(collector.getStrategy());
    }

    public ServiceSettings getSettings() {
        return settings;
    }

    public KeyValueStorage getLocalStorage() {
        return localStorage;
    }

    public KeyValueStorage getRemoteStorage() {
        return remoteStorage;
    }

    public PermissionPolicy getPolicy() {
        return policy;
    }

    public PermissionStrategyProvider getCollector() {
        return collector;
    }
}
