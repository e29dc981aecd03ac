/*
 * The client's own preferences in the app's process: the deferred deeplink's state (the link
 * kept, whether it was loaded, whether a listener was ever set) and whether UI events were sent.
 * A deeplink listener set in an earlier run means this is not the app's first launch, so the
 * deferred deeplink is disabled. It also keeps the server time's offset from the device clock and
 * whether the two disagree, which are written together and saved by commit.
 */
package com.yandex.metrica.impl.core;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceStorage {

    private static final String KEY_DEEPLINK = "deferred_deeplink";
    private static final String KEY_DEEPLINK_LOADED = "deferred_deeplink_loaded";
    private static final String KEY_LISTENER_SET = "deferred_deeplink_listener_set";
    private static final String KEY_UI_EVENTS_SENT = "ui_events_sent";
    private static final String KEY_SERVER_TIME_OFFSET = "server_time_offset_seconds";
    private static final String KEY_TIME_MISMATCHED = "device_time_mismatched";

    private final SharedPreferences preferences;
    private final SharedPreferences.Editor editor;

    public PreferenceStorage(Context context) {
        this.preferences = context.getSharedPreferences("com.yandex.metrica.client", Context.MODE_PRIVATE);
        this.editor = preferences.edit();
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

    public long getServerTimeOffset(long defaultValue) {
        return preferences.getLong(KEY_SERVER_TIME_OFFSET, defaultValue);
    }

    public void putServerTimeOffset(long offsetSeconds) {
        editor.putLong(KEY_SERVER_TIME_OFFSET, offsetSeconds);
    }

    public boolean isTimeMismatched(boolean defaultValue) {
        return preferences.getBoolean(KEY_TIME_MISMATCHED, defaultValue);
    }

    public void setTimeMismatched(boolean mismatched) {
        editor.putBoolean(KEY_TIME_MISMATCHED, mismatched);
    }

    public void commit() {
        editor.apply();
    }
}
