/*
 * One kind of session as its strategy keeps it: the session lives while its last event is no
 * older than the timeout; start begins a new one and touch moves its last event time on.
 */
package com.yandex.metrica.impl.core;

import android.content.SharedPreferences;

import java.util.concurrent.TimeUnit;

public class SessionStorage {

    private final SessionPreferences preferences;

    public SessionStorage(SessionPreferences preferences) {
        this.preferences = preferences;
    }

    public SessionStorage(SharedPreferences storage, String kind) {
        this(new SessionPreferences(storage, kind));
    }

    public SessionPreferences getPreferences() {
        return preferences;
    }

    /**
     * @return the id of the session that is still alive at now, or null when there is none
     */
    public String getLiveSessionId(long now, long timeoutMillis) {
        String id = preferences.getSessionId();
        if (id == null || now - preferences.getLastEventTime(0L) > timeoutMillis) {
            return null;
        }
        return id;
    }

    public void start(String sessionId, long now) {
        preferences.putSession(sessionId, now).putLastEventTime(now).commit();
    }

    /**
     * @return when the kept session (or attempt) of this kind began, in seconds
     */
    public long getTimestamp() {
        return TimeUnit.MILLISECONDS.toSeconds(preferences.getSessionStartTime());
    }

    public void touch(long now) {
        preferences.putLastEventTime(now).commit();
    }
}
