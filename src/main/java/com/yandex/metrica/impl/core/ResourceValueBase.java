/*
 * The same resource reader as ResourceLoader, under the name the boolean reader extends.
 */
package com.yandex.metrica.impl.core;

import android.content.Context;

public abstract class ResourceValueBase<T> extends ResourceLoader<T> {

    protected ResourceValueBase(Context context, String name, String type) {
        super(context, name, type);
    }
}
