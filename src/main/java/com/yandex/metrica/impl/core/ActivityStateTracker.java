/*
 * Keeps when the app's activities were last paused and last resumed (milliseconds; 0 before the
 * first one).
 */
package com.yandex.metrica.impl.core;

class ActivityStateTracker {
    private volatile long lastPauseTime;
    private volatile long lastResumeTime;

    void onPaused(long time) {
        lastPauseTime = time;
    }

    void onResumed(long time) {
        lastResumeTime = time;
    }
}
