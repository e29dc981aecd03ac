/*
 * Takes the config snapshots PrefsFlushCallback forwards.
 */
package com.yandex.metrica.impl.core;

public interface SnapshotReceiver {

    void onSnapshot(ConfigSnapshot snapshot);
}
