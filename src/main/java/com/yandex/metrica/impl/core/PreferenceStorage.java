/*
 * The client's own preferences in the app's process: the deferred deeplink's state (the link
 * kept, whether it was loaded, whether a listener was ever set) and whether UI events were sent.
 * A deeplink listener set in an earlier run means this is not the app's first launch, so the
 * deferred deeplink is disabled.
 */
package com.yandex.metrica.impl.core;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceStorage {

    private static final String KEY_DEEPLINK = "deferred_deeplink";
    private static final String KEY_DEEPLINK_LOADED = "deferred_deeplink_loaded";
    private static final String KEY_LISTENER_SET = "deferred_deeplink_listener_set";
    private static final String KEY_UI_EVENTS_SENT = "ui_events_sent";

    private final SharedPreferences preferences;

    public PreferenceStorage(Context context) {
        this.preferences = context.getSharedPreferences("com.yandex.metrica.client", Context.MODE_PRIVATE);
    }

    String getDeeplink() {
        return preferences.getString(KEY_DEEPLINK, null);
    }

    void putDeeplink(String deeplink) {
        preferences.edit().putString(KEY_DEEPLINK, deeplink).apply();
    }

    boolean isDeeplinkDisabled() {
        return preferences.getBoolean(KEY_LISTENER_SET, false);
    }

    void markListenerSet() {
        preferences.edit().putBoolean(KEY_LISTENER_SET, true).apply();
    }

    boolean isDeeplinkLoaded() {
        return preferences.getBoolean(KEY_DEEPLINK_LOADED, false);
    }

    void markDeeplinkLoaded() {
        preferences.edit().putBoolean(KEY_DEEPLINK_LOADED, true).apply();
    }

    void setUiEventsSent(boolean sent) {
        preferences.edit().putBoolean(KEY_UI_EVENTS_SENT, sent).apply();
    }
}
