/*
 * Runs submitted tasks one at a time, in order, on a base executor. Each task is wrapped in a
 * runnable that, when it finishes, hands the next queued task to the base executor. mTasks is both
 * the queue and the lock, and mActive is null only when no task is queued or running.
 */
package com.yandex.pulse.metrics;

import android.os.Binder;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

public class SerialExecutor implements Executor {
    private Runnable mActive;
    private final Executor mBaseExecutor;
    private final ArrayDeque<Runnable> mTasks = new ArrayDeque<>();

    public SerialExecutor(Executor executor) {
        this.mBaseExecutor = executor;
    }

    @Override
    public void execute(final Runnable runnable) {
        synchronized (this.mTasks) {
            this.mTasks.offer(() -> {
                try {
                    android.os.Process.setThreadPriority(10);
                    runnable.run();
                    Binder.flushPendingCommands();
                } finally {
                    // This is in finally so that a task that throws still starts the next one
                    // instead of stalling the queue.
                    scheduleNext();
                }
            });
            if (this.mActive == null) {
                scheduleNext();
            }
        }
    }

    private void scheduleNext() {
        synchronized (this.mTasks) {
            Runnable next = this.mTasks.poll();
            this.mActive = next;
            if (next != null) {
                this.mBaseExecutor.execute(next);
            }
        }
    }
}
