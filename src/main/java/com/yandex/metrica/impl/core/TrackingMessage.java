/*
 * A tracking message, sent as the value of a tracking event.
 */
package com.yandex.metrica.impl.core;

public class TrackingMessage {

    private final String value;

    public TrackingMessage(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
