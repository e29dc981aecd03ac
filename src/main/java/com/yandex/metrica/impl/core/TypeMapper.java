/*
 * Maps an event type to the integer code sent as the event's type.
 */
package com.yandex.metrica.impl.core;

interface TypeMapper {

    int map(EventFactory.EventType type);
}
