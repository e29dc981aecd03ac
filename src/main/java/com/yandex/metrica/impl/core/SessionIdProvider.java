/*
 * Gives a component's sessions their ids: a counter kept in the component's preferences, so ids
 * keep growing across restarts.
 */
package com.yandex.metrica.impl.core;

import android.content.SharedPreferences;

public class SessionIdProvider {

    private static final String KEY_LAST_SESSION_ID = "last_session_id";

    private final SharedPreferences preferences;

    public SessionIdProvider(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public synchronized String nextSessionId() {
        long next = preferences.getLong(KEY_LAST_SESSION_ID, 0L) + 1;
        preferences.edit().putLong(KEY_LAST_SESSION_ID, next).commit();
        return String.valueOf(next);
    }
}
