/*
 * Where the send backoff keeps its attempt count and the time of the last failed attempt (in
 * seconds), so that they outlive the service. The count starts at 1.
 */
package com.yandex.metrica.impl.core;

public class BackoffStorage {

    private static final String KEY_ATTEMPT_COUNT = "send_attempt_count";
    private static final String KEY_LAST_ATTEMPT_TIME = "last_send_attempt_time";

    private final Preferences preferences;

    public BackoffStorage(Preferences preferences) {
        this.preferences = preferences;
    }

    public int getAttemptCount() {
        return preferences.getInt(KEY_ATTEMPT_COUNT, 1);
    }

    public long getLastAttemptTime() {
        return preferences.getLong(KEY_LAST_ATTEMPT_TIME, 0L);
    }

    public void putAttemptCount(int count) {
        preferences.putInt(KEY_ATTEMPT_COUNT, count).commit();
    }

    public void putLastAttemptTime(long timeSeconds) {
        preferences.putLong(KEY_LAST_ATTEMPT_TIME, timeSeconds).commit();
    }
}
