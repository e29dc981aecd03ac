/*
 * Sends an event type as its place in EventFactory.EventType, so EVENT_TYPE_UNDEFINED is 0.
 */
package com.yandex.metrica.impl.core;

class DefaultTypeMapper implements TypeMapper {

    @Override
    public int map(EventFactory.EventType type) {
        return type == null ? 0 : type.ordinal();
    }
}
