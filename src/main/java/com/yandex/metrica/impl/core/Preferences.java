/*
 * A key-value store of typed settings; the put and remove methods return the store for chaining.
 */
package com.yandex.metrica.impl.core;

public interface Preferences {

    Preferences putString(String key, String value);

    Preferences putLong(String key, long value);

    Preferences putInt(String key, int value);

    Preferences putBoolean(String key, boolean value);

    Preferences remove(String key);

    String getString(String key, String defaultValue);

    long getLong(String key, long defaultValue);

    int getInt(String key, int defaultValue);

    boolean getBoolean(String key, boolean defaultValue);

    boolean contains(String key);

    void commit();
}
