/*
 * A module's config: its feature switches.
 */
package com.yandex.metrica.impl.core;

public class ModuleConfig {

    public static class Features {
        public final boolean enabled;

        public Features(boolean enabled) {
            this.enabled = enabled;
        }
    }

    public final Features features;

    public ModuleConfig(Features features) {
        this.features = features;
    }
}
