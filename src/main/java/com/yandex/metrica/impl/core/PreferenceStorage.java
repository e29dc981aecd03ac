/*
 * The library's settings kept in its preferences.
 */
package com.yandex.metrica.impl.core;

public class PreferenceStorage {

    private static final String KEY_UI_EVENTS_SENT = "ui_events_sent";

    private final DatabasePreferences preferences;

    public PreferenceStorage(DatabasePreferences preferences) {
        this.preferences = preferences;
    }

    void setUiEventsSent(boolean sent) {
        preferences.putBoolean(KEY_UI_EVENTS_SENT, sent).commit();
    }
}
