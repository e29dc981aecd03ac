/*
 * Reads a boolean Android resource by name. The base class is given the resource type "bool", and
 * readValue turns the resource id into a Boolean through Resources.getBoolean.
 */
package com.yandex.metrica.impl.core;

import android.content.Context;

public class BooleanResourceValue extends ResourceLoader<Boolean> {

    public BooleanResourceValue(Context appContext, String name) {
        super(appContext, name, "bool");
    }

    @Override
    protected Boolean readValue(int resourceId) {
        return context.getResources().getBoolean(resourceId);
    }
}
