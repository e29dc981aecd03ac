/*
 * Stores, reads and deletes byte-array values under string keys.
 */
package com.yandex.metrica.impl.core;

public interface KeyValueStorage
{
    void save(String key, byte[] value);

    byte[] load(String key);

    void remove(String key);
}
