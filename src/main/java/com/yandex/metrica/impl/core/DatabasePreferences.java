/*
 * Preferences kept in a database table.
 */
package com.yandex.metrica.impl.core;

public interface DatabasePreferences extends Preferences {

    @Override
    DatabasePreferences putString(String key, String value);

    @Override
    DatabasePreferences putLong(String key, long value);

    @Override
    DatabasePreferences putInt(String key, int value);

    @Override
    DatabasePreferences putBoolean(String key, boolean value);

    @Override
    DatabasePreferences remove(String key);
}
