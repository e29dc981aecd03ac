/*
 * Keeps the latest UiEventConfig of one UI event feature (null while the startup gave none).
 */
package com.yandex.metrica.impl.core;

class FeatureConfigState implements ConfigurableFeature<UiEventConfig> {

    private volatile UiEventConfig config;

    FeatureConfigState(UiEventConfig config) {
        this.config = config;
    }

    @Override
    public void updateConfig(UiEventConfig config) {
        this.config = config;
    }
}
