/*
 * String values by key, with the summed length of all keys and values; SizeLimitChecker reads it.
 */
package com.yandex.metrica.impl.core;

public interface ValueStorage {
    int getTotalSize();

    boolean containsKey(Object key);

    String get(Object key);
}
