/*
 * Reads the build id and the offline flag from app resources under two fixed names, through a
 * string loader and a boolean loader. The public constructor builds both loaders from a Context,
 * while the package-private one accepts them ready-made. Each getter delegates to its loader on
 * every call.
 */
package com.yandex.metrica.impl.core;

import android.content.Context;

public class BuildInfoStore {

    private final StringResourceLoader buildIdStorage;
    private final BooleanResourceValue offlineStorage;

    public BuildInfoStore(Context context) {
        this(
                new StringResourceLoader(context, "com.yandex.android.appmetrica.build_id"),
                new BooleanResourceValue(context, "com.yandex.android.appmetrica.is_offline")
        );
    }

    public String getBuildId() {
        return buildIdStorage.getValue();
    }

    public Boolean getOffline() {
        return offlineStorage.getValue();
    }

    BuildInfoStore(StringResourceLoader buildIdStorage,
                   BooleanResourceValue offlineStorage) {
        this.buildIdStorage = buildIdStorage;
        this.offlineStorage = offlineStorage;
    }
}
