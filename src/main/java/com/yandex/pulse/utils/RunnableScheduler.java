/*
 * Runs a one-shot task on the main thread after a delay. The task ends its run by calling
 * taskDone(nextDelay), which arms the next run while the scheduler is started. start while armed
 * or while a run is still in progress does nothing; after stop, taskDone arms nothing.
 */
package com.yandex.pulse.utils;

import android.os.Handler;
import android.os.Looper;

public class RunnableScheduler {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mTask;
    private final Runnable mFire = this::fire;

    private boolean mRunning;
    private boolean mArmed;
    private boolean mTaskInProgress;

    public RunnableScheduler(Runnable task) {
        mTask = task;
    }

    public void start(long delayMs) {
        mRunning = true;
        if (!mArmed && !mTaskInProgress) {
            arm(delayMs);
        }
    }

    public void stop() {
        mRunning = false;
        mArmed = false;
        mHandler.removeCallbacks(mFire);
    }

    public boolean isRunning() {
        return mRunning;
    }

    public void taskDone(long nextDelayMs) {
        mTaskInProgress = false;
        if (mRunning) {
            arm(nextDelayMs);
        }
    }

    private void arm(long delayMs) {
        mArmed = true;
        mHandler.postDelayed(mFire, delayMs);
    }

    private void fire() {
        mArmed = false;
        mTaskInProgress = true;
        mTask.run();
    }
}
