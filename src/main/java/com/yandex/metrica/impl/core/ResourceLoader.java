/*
 * Reads an app resource of one type by its name. getValue looks the name up in the app's package
 * on every call and gives null when there is no such resource; readValue reads the found id.
 */
package com.yandex.metrica.impl.core;

import android.content.Context;

public abstract class ResourceLoader<T> {

    protected final Context context;
    private final String name;
    private final String type;

    protected ResourceLoader(Context context, String name, String type) {
        this.context = context;
        this.name = name;
        this.type = type;
    }

    public T getValue() {
        int resourceId = context.getResources().getIdentifier(name, type, context.getPackageName());
        return resourceId == 0 ? null : readValue(resourceId);
    }

    protected abstract T readValue(int resourceId);
}
