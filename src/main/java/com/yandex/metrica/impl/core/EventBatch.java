/*
 * Events to send together, each as a request of its own.
 */
package com.yandex.metrica.impl.core;

import java.util.List;

public class EventBatch {

    private final List<BatchEvent> events;

    public EventBatch(List<BatchEvent> events) {
        this.events = events;
    }

    public List<BatchEvent> getEvents() {
        return events;
    }
}
