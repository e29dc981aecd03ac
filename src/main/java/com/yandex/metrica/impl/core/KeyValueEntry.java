/*
 * One key/value pair of a list that ValueListConverter turns into a KeyValueListProto.
 */
package com.yandex.metrica.impl.core;

public class KeyValueEntry {

    public final String key;
    public final String value;

    public KeyValueEntry(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
