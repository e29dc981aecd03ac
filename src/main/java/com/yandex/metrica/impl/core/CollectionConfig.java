/*
 * How often a collector takes a new value: after updateInterval milliseconds it takes any, before
 * that only a better one.
 */
package com.yandex.metrica.impl.core;

class CollectionConfig {

    final long updateInterval;

    CollectionConfig(long updateInterval) {
        this.updateInterval = updateInterval;
    }
}
