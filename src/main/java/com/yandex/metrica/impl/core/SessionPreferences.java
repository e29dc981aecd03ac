/*
 * The saved state of one kind of session in its component's preferences: the session id, the
 * times of its last event and of its last end, and the event count. Each key carries the kind as
 * a prefix. The put* methods collect changes until commit writes them.
 */
package com.yandex.metrica.impl.core;

import android.content.SharedPreferences;

import java.util.Locale;

public class SessionPreferences {

    private final SharedPreferences preferences;
    private final String kind;
    private SharedPreferences.Editor editor;

    public SessionPreferences(SharedPreferences preferences, String kind) {
        this.preferences = preferences;
        this.kind = kind;
    }

    private String key(String name) {
        return kind + "_" + name;
    }

    public String getSessionId() {
        return preferences.getString(key("session_id"), null);
    }

    public SessionType getSessionType() {
        return SessionType.valueOf(kind.toUpperCase(Locale.US));
    }

    public long getLastEventTime(long fallback) {
        return preferences.getLong(key("last_event_time"), fallback);
    }

    public long getLastSessionTime() {
        return preferences.getLong(key("last_session_time"), 0L);
    }

    public int getEventCount() {
        return preferences.getInt(key("event_count"), 0);
    }

    public long getSessionStartTime() {
        return preferences.getLong(key("session_start_time"), 0L);
    }

    public synchronized SessionPreferences putSession(String sessionId, long startTime) {
        edit().putString(key("session_id"), sessionId).putLong(key("session_start_time"), startTime);
        return this;
    }

    public synchronized SessionPreferences putLastEventTime(long time) {
        edit().putLong(key("last_event_time"), time);
        return this;
    }

    public synchronized SessionPreferences putLastSessionTime(long time) {
        edit().putLong(key("last_session_time"), time);
        return this;
    }

    public synchronized SessionPreferences putEventCount(int count) {
        edit().putInt(key("event_count"), count);
        return this;
    }

    public synchronized void commit() {
        if (editor != null) {
            editor.commit();
            editor = null;
        }
    }

    private SharedPreferences.Editor edit() {
        if (editor == null) {
            editor = preferences.edit();
        }
        return editor;
    }
}
