/*
 * The clid entries in the app's preferences, each under "clid_" and its key, and the key last
 * chosen. putValue stages the chosen key; save applies what is staged, commit writes it at once.
 */
package com.yandex.metrica.impl.core;

import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

public class ClidsPreferences {

    private static final String PREFIX = "clid_";
    private static final String KEY_LAST = "last_clid_key";

    private final SharedPreferences preferences;
    private final SharedPreferences.Editor editor;

    public ClidsPreferences(SharedPreferences preferences) {
        this.preferences = preferences;
        this.editor = preferences.edit();
    }

    static String buildKey(String key) {
        return PREFIX + key;
    }

    static String extractSuffix(String key) {
        return key.startsWith(PREFIX) ? key.substring(PREFIX.length()) : key;
    }

    /**
     * @return a copy of all entries, which the caller may change
     */
    Map<String, ?> getAll() {
        return new HashMap<String, Object>(preferences.getAll());
    }

    String getLastKey() {
        return preferences.getString(KEY_LAST, null);
    }

    String getStoredValue(String defaultValue) {
        return preferences.getString(KEY_LAST, defaultValue);
    }

    void putValue(String key) {
        editor.putString(KEY_LAST, key);
    }

    void save() {
        editor.apply();
    }

    void commit() {
        editor.commit();
    }
}
