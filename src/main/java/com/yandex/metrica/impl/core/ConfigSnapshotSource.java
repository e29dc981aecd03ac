/*
 * Gives its config's current snapshot, or null when it has none.
 */
package com.yandex.metrica.impl.core;

public interface ConfigSnapshotSource {

    ConfigSnapshot getSnapshot();
}
