/*
 * Immutable pairing of a string key with a ReportEvent payload.
 */
package com.yandex.metrica.impl.core;

public class KeyValuePair {
    public final String key;
    public final ReportEvent payload;

    public KeyValuePair(String key, ReportEvent payload) {
        this.key = key;
        this.payload = payload;
    }
}
