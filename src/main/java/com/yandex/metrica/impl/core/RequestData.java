/*
 * Data a caller sends as the value of a request-data event.
 */
package com.yandex.metrica.impl.core;

public class RequestData {

    private final String value;

    public RequestData(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
