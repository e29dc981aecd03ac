/*
 * The integer codes an event's source and priority are sent as. Priority codes grow as urgency
 * falls, and 3, NORMAL's code, is what an event without a priority is sent with.
 */
package com.yandex.metrica.impl.core;

final class ProtoConverters {

    private ProtoConverters() {
    }

    static int sourceToCode(EventSource source) {
        return source == EventSource.SDK ? 2 : 1;
    }

    static int priorityToCode(EventPriority priority) {
        switch (priority) {
            case HIGH:
                return 1;
            case LOW:
                return 5;
            default:
                return 3;
        }
    }
}
