/*
 * Runs the rotation task through RunnableScheduler. start queues the first run after 15 seconds.
 * After each rotation, rotationFinished asks IntervalCallback for the next delay and passes it to
 * taskDone, so the interval can change between rotations.
 */
package com.yandex.pulse.metrics;

import com.yandex.pulse.utils.RunnableScheduler;

import java.util.concurrent.TimeUnit;

/**
 * Schedules periodic rotation of metrics logs.
 */
class MetricsRotationScheduler extends RunnableScheduler {
    private final IntervalCallback mIntervalCallback;

    public static final long INITIAL_INTERVAL_MS = TimeUnit.SECONDS.toMillis(15);

    interface IntervalCallback {
        long getRotationIntervalMs();
    }

    MetricsRotationScheduler(Runnable task, IntervalCallback intervalCallback) {
        super(task);

        mIntervalCallback = intervalCallback;
    }

    void start() {
        super.start(INITIAL_INTERVAL_MS);
    }

    void rotationFinished() {
        taskDone(mIntervalCallback.getRotationIntervalMs());
    }
}
