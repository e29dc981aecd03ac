/*
 * How urgently an event is to be sent; an event without one is sent as NORMAL.
 */
package com.yandex.metrica.impl.core;

enum EventPriority {
    HIGH,
    NORMAL,
    LOW
}
