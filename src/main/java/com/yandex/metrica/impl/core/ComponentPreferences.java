/*
 * A component's own settings in its preferences: whether the component had stored anything before
 * this start (an earlier launch of the app with the library), and a value the deprecated handler
 * saves.
 */
package com.yandex.metrica.impl.core;

import android.content.SharedPreferences;

public class ComponentPreferences {

    private static final String KEY_SAVED_VALUE = "saved_value";

    private final SharedPreferences storage;
    private final boolean previouslyLaunched;

    ComponentPreferences(SharedPreferences storage) {
        this.storage = storage;
        this.previouslyLaunched = !storage.getAll().isEmpty();
    }

    public boolean wasPreviouslyLaunched() {
        return previouslyLaunched;
    }

    public void saveValue(String value) {
        storage.edit().putString(KEY_SAVED_VALUE, value).apply();
    }
}
