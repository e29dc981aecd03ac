/*
 * Schedules callbacks on a TaskExecutor so they run a set delay after the latest markNow
 * timestamp, with time read from a TimeProvider. ThrottledRunnable wraps a Runnable and schedules
 * it through such a runner unless it is cancelled.
 */
package com.yandex.metrica.impl.core;

import java.util.concurrent.TimeUnit;

public class DelayedRunner {
    public static final long DEFAULT_DELAY_MILLIS = TimeUnit.SECONDS.toMillis(10);
    private long lastTimeMillis;
    private final TimeProvider timeProvider;

    public void markNow() {
        this.lastTimeMillis = this.timeProvider.currentTimeMillis();
    }

    DelayedRunner(TimeProvider provider) {
        this.timeProvider = provider;
    }

    public DelayedRunner() {
        this(new SystemTimeProvider());
    }

    // Runs the callback once the given delay has passed since the last markNow().
    public void scheduleAfter(long delayMillis, TaskExecutor executor, Callback2 callback) {
        // The delay is reduced by the time elapsed since markNow and clamped at 0. With 10000 ms,
        // markNow at 1000 and now 4000, it runs after 7000 ms; at now 12000 it runs immediately.
        executor.executeDelayed(new TaskRunner(this, callback), Math.max(delayMillis - (this.timeProvider.currentTimeMillis() - this.lastTimeMillis), 0));
    }

    public interface Callback2 {
        void run();
    }

    public static class ThrottledRunnable {
        boolean cancelled = false;
        private final Callback2 callback;
        private final DelayedRunner timer;

        /**
         * Uses the runner from ServiceLocator, so all instances built this way share its markNow
         * timestamp.
         */
        public ThrottledRunnable(Runnable r) {
            this(r, ServiceLocator.getInstance().getDelayedRunner());
        }

        public void schedule(long delayMillis, TaskExecutor executor) {
            if (!this.cancelled) {
                this.timer.scheduleAfter(delayMillis, executor, this.callback);
            }
        }

        ThrottledRunnable(Runnable runnable, DelayedRunner delayedRunner) {
            this.callback = new FlagSettingCallback(this, runnable);
            this.timer = delayedRunner;
        }
    }
}
