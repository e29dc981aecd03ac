/*
 * One startup parameter as the service answers it: its value, null when the service has none.
 */
package com.yandex.metrica.impl.core;

public class ServiceRequest {

    public final String value;

    public ServiceRequest(String value) {
        this.value = value;
    }
}
