/*
 * Loads a string resource named by key: passes "string" as the resource type to ResourceLoader and
 * reads the found id's text with Context.getString.
 */
package com.yandex.metrica.impl.core;

import android.content.Context;

public class StringResourceLoader
    extends ResourceLoader<String> {

    public StringResourceLoader(Context context, String key) {
        super(context, key, "string");
    }

    @Override
    protected String readValue(int resourceId) {
        return context.getString(resourceId);
    }

}
