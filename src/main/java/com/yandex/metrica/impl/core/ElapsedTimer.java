/*
 * Measures time since start(). elapsedSinceStart returns null until start is called, then the
 * TimeProvider's current time minus the start time; calling start again resets the origin.
 */
package com.yandex.metrica.impl.core;

public class ElapsedTimer {
    private TimeProvider timeProvider;
    private Long startTime;

    public ElapsedTimer() {
        this(new SystemTimeProvider());
    }

    ElapsedTimer(TimeProvider generator) {
        this.timeProvider = generator;
    }

    public Long elapsedSinceStart() {
        return startTime == null ? null : timeProvider.currentTimeMillis() - startTime;
    }

    public void start() {
        startTime = timeProvider.currentTimeMillis();
    }
}
