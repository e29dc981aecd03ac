package com.yandex.metrica.impl.core;

public class KeyValuePair {
    public final String key;
    public final Payload payload;

    public KeyValuePair(String key, Payload payload) {
        this.key = key;
        this.payload = payload;
    }
}
