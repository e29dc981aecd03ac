/*
 * One file of the client's preferences seen through one key: a flag under that key, and all the
 * file's entries as data.
 */
package com.yandex.metrica.impl.core;

import android.content.SharedPreferences;

import java.util.Map;

public class PreferenceEditor {

    private final SharedPreferences preferences;
    private final String key;

    public PreferenceEditor(SharedPreferences preferences, String key) {
        this.preferences = preferences;
        this.key = key;
    }

    /**
     * @return the edit with the flag put; apply or commit it to keep it
     */
    public SharedPreferences.Editor putFlag(boolean value) {
        return preferences.edit().putBoolean(key, value);
    }

    /**
     * @return the flag, or null when none was put
     */
    public Boolean getFlag() {
        return preferences.contains(key) ? preferences.getBoolean(key, false) : null;
    }

    public Map<String, ?> getData() {
        return preferences.getAll();
    }
}
