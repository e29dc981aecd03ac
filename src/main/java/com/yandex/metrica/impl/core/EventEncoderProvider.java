/*
 * Chooses how an event's value is encoded for sending; one encoder serves every event type.
 */
package com.yandex.metrica.impl.core;

public class EventEncoderProvider {

    private final EventEncoder encoder = new EventEncoder();

    public EventEncoder getEncoder(ReportEvent event) {
        return encoder;
    }
}
