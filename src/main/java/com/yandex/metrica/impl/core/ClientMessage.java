/*
 * A client's message, sent as the value of a client-message event.
 */
package com.yandex.metrica.impl.core;

public class ClientMessage {

    private final String value;

    public ClientMessage(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
