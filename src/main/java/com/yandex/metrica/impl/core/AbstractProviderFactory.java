/*
 * Template for loading a typed Storage from one of two key-value sources. Both load methods share
 * createProvider and differ only in which source the subclass returns, primary or secondary.
 */
package com.yandex.metrica.impl.core;

import android.content.Context;

public abstract class AbstractProviderFactory<T> implements StorageProviderFactory<T> {
    @Override
    public Storage<T> loadPrimary(Context context) {
        return createProvider(context, this.getPrimarySource(context));
    }

    @Override
    public Storage<T> loadSecondary(Context context) {
        return createProvider(context, this.getSecondarySource(context));
    }

    protected abstract Storage<T> createProvider(Context context, KeyValueStorage source);

    protected abstract KeyValueStorage getPrimarySource(Context context);

    protected abstract KeyValueStorage getSecondarySource(Context context);
}
