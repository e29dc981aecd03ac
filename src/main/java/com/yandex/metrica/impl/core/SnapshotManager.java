/*
 * Takes a state from the primary and the secondary storage that a StorageProviderFactory makes
 * for a context; a storage that holds no state gives the default for its side.
 */
package com.yandex.metrica.impl.core;

import android.content.Context;

class SnapshotManager<T> {

    final Context input;
    final Defaults<T> defaults;
    private final StorageProviderFactory<T> factory;

    SnapshotManager(Context input, StorageProviderFactory<T> factory, Defaults<T> defaults) {
        this.input = input;
        this.factory = factory;
        this.defaults = defaults;
    }

    Storage<T> firstStorage(Context context) {
        return factory.loadPrimary(context);
    }

    Storage<T> secondStorage(Context context) {
        return factory.loadSecondary(context);
    }

    T collectPrimary(Context context) {
        return read(firstStorage(context), defaults.firstConfig());
    }

    T collectSecondary(Context context) {
        return read(secondStorage(context), defaults.secondConfig());
    }

    T read(Storage<T> storage, T fallback) {
        T state = storage.read();
        return state == null ? fallback : state;
    }

    /**
     * The states each side has before anything is stored.
     */
    interface Defaults<T> {

        T firstConfig();

        T secondConfig();
    }
}
