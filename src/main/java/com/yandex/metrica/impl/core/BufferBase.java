/*
 * A UI feature whose config carries a list of items under the buffer's limits; subclasses say
 * where the config keeps its items and their size.
 */
package com.yandex.metrica.impl.core;

import java.util.List;

abstract class BufferBase<T> implements ConfigurableFeature<T> {

    private final BufferLimits limits;
    private volatile T config;

    BufferBase(T config, BufferLimits limits) {
        this.config = config;
        this.limits = limits;
    }

    @Override
    public void updateConfig(T config) {
        this.config = config;
    }

    abstract int getSize(T config);

    abstract List<?> getItems(T config);
}
