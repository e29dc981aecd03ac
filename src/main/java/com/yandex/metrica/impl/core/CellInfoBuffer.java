/*
 * This adapts BufferBase to UiParsingConfig by taking the items from config.filters and the size
 * from their count. The one-argument constructor supplies a fixed BufferLimits, and the other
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
        return config.filters.size();
    }

    @Override
    List<UiParsingFilter> getItems(UiParsingConfig config) {
        return config.filters;
    }
}
