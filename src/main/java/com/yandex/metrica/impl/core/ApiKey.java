/*
 * The API key a reporter sends its events under.
 */
package com.yandex.metrica.impl.core;

public class ApiKey {

    private final String value;

    public ApiKey(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
