/*
 * Callable that builds a StatePair by reading the manager's first and second storages for a
 * context, each with its own default config.
 */
package com.yandex.metrica.impl.core;

import android.content.Context;

import java.util.concurrent.Callable;

class SnapshotCallable implements Callable<StatePair> {
    final Context context;
    final SnapshotManager owner;

    SnapshotCallable(SnapshotManager manager, Context context) {
        this.owner = manager;
        this.context = context;
    }

    @Override
    public StatePair call() {
        SnapshotManager manager = this.owner;
        SnapshotManager sameManager = this.owner;
        // The first storage is read before the second; both local names refer to the same manager.
        return new StatePair(manager.read(manager.firstStorage(this.context), this.owner.defaults.firstConfig()),
                sameManager.read(sameManager.secondStorage(this.context), this.owner.defaults.secondConfig()));
    }
}
