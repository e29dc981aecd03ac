/*
 * One event of an EventBatch, sent as the value of a batch event.
 */
package com.yandex.metrica.impl.core;

public class BatchEvent {

    private final String value;

    public BatchEvent(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
