/*
 * A module's config: its features, of which enabled says whether the module runs
 * (ConditionalFilter).
 */
package com.yandex.metrica.impl.core;

public class ModuleConfig {

    public final Features features;

    public ModuleConfig(Features features) {
        this.features = features;
    }

    public static class Features {

        public final boolean enabled;

        public Features(boolean enabled) {
            this.enabled = enabled;
        }
    }
}
