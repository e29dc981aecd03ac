/*
 * Measures time since start(). elapsedSinceStart returns null until start is called, then the
 * IdGenerator's current time minus the start time; calling start again resets the origin.
 */
package com.yandex.metrica.impl.core;

public class ElapsedTimer {
    private IdGenerator timeProvider;
    private Long startTime;

    public ElapsedTimer() {
        this(new IdGenerator());
    }

    ElapsedTimer(IdGenerator generator) {
        this.timeProvider = generator;
    }

    public Long elapsedSinceStart() {
        return startTime == null ? null : timeProvider.getCurrentTime() - startTime;
    }

    public void start() {
        startTime = timeProvider.getCurrentTime();
    }
}
