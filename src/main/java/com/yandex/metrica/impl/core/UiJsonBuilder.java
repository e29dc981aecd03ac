/*
 * Builds the JSON of a UI event part within the space left for it.
 */
package com.yandex.metrica.impl.core;

public interface UiJsonBuilder {
    Object build(ParsingState state, UiEventConfig config, ConfigSlot slot, int bound);
}
