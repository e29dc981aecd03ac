/*
 * One UI feature together with the hash of the config part it was set up with.
 */
package com.yandex.metrica.impl.core;

class ConfigSlot {
    final ConfigurableFeature<?> feature;
    final int configHash;

    ConfigSlot(ConfigurableFeature<?> feature, int configHash) {
        this.feature = feature;
        this.configHash = configHash;
    }
}
