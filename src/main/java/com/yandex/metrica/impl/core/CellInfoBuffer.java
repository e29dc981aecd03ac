/*
 * This adapts BufferBase to UiParsingConfig by taking the size from config.size and the items from
 * config.items. The one-argument constructor supplies a fixed BufferLimits, and the other
 * constructor accepts one from the caller.
 */
package com.yandex.metrica.impl.core;

import java.util.List;

class CellInfoBuffer extends BufferBase<UiParsingConfig> {
    CellInfoBuffer(UiParsingConfig config) {
        this(config, new BufferLimits(102400, 200));
    }

    CellInfoBuffer(UiParsingConfig config, BufferLimits dataLimiter) {
        super(config, dataLimiter);
    }

    @Override
    int getSize(UiParsingConfig config) {
        return config.size;
    }

    @Override
    List<UiParsingRule> getItems(UiParsingConfig config) {
        return config.items;
    }
}
