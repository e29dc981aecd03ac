/*
 * Tracks foreground and background periods using uptime timestamps. Each real state switch records
 * the whole seconds spent in the state being left and counts toward an hourly switch window. start
 * must run before the switch callbacks to seed both timestamps and the state; stop flushes the
 * current hourly count. Suspend or resume calls for a state already held are ignored and count
 * nothing.
 */
package com.yandex.pulse.measurement.application;

import android.os.SystemClock;

import java.util.concurrent.TimeUnit;

/**
 * Records foreground time, background time and hourly state switch count histograms.
 */
class ActiveStateMonitor {
    private static final long MS_PER_HOUR = TimeUnit.HOURS.toMillis(1);
    private long mLastSwitchNumberTimeStamp;
    private long mLastSwitchTimeStamp;
    private boolean mIsForeground;
    private int mSwitchStateCount;

    private final ActiveStateHistogramRecorder mActiveStateHistogramRecorder;

    ActiveStateMonitor() {
        mActiveStateHistogramRecorder = new ActiveStateHistogramRecorder();
    }

    ActiveStateMonitor(
            ActiveStateHistogramRecorder activeStateHistogramRecorder) {
        mActiveStateHistogramRecorder = activeStateHistogramRecorder;
    }

    void start(boolean isForeground) {
        mIsForeground = isForeground;
        mSwitchStateCount = 0;
        mLastSwitchTimeStamp = SystemClock.uptimeMillis();
        mLastSwitchNumberTimeStamp = mLastSwitchTimeStamp;
    }

    void stop() {
        // forceRecord writes the pending count even when less than an hour has passed; with zero
        // whole hours the window start stays put.
        updateSwitchStateNumberHistogram(SystemClock.uptimeMillis(), true);
    }

    void onSuspend() {
        if (!mIsForeground) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        updateSwitchStateTimeHistogram(now);
        updateSwitchStateNumberHistogram(now, false);
        mIsForeground = false;
    }

    void onResume() {
        if (mIsForeground) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        updateSwitchStateTimeHistogram(now);
        updateSwitchStateNumberHistogram(now, false);
        mIsForeground = true;
    }

    private void updateSwitchStateTimeHistogram(long timeStamp) {
        long elapsedTimeMilliseconds = timeStamp - mLastSwitchTimeStamp;
        // The duration is truncated to whole seconds and cast to int, so 2999 ms records 2.
        if (mIsForeground) {
            mActiveStateHistogramRecorder.recordForegroundTime((int) (elapsedTimeMilliseconds / 1000));
        } else {
            mActiveStateHistogramRecorder.recordBackgroundTime((int) (elapsedTimeMilliseconds / 1000));
        }
        mLastSwitchTimeStamp = timeStamp;
    }

    private void updateSwitchStateNumberHistogram(long timeStamp, boolean forceRecord) {
        long elapsedTimeMilliseconds = timeStamp - mLastSwitchNumberTimeStamp;
        // Example: the window starts at 0 and a switch comes at 2.5 h. Elapsed is at least an
        // hour, so the count so far is recorded. elapsedHours is 2, so one hour with zero switches
        // is recorded. The window start moves to 2 h, keeping the partial half hour, and the count
        // becomes 1 for this switch.
        if (elapsedTimeMilliseconds >= MS_PER_HOUR || forceRecord) {
            mActiveStateHistogramRecorder.recordStateSwitchNumber(mSwitchStateCount);
            int elapsedHours = (int) (elapsedTimeMilliseconds / MS_PER_HOUR);
            if (elapsedHours > 1)
                mActiveStateHistogramRecorder.recordZeroStateSwitchNumber(elapsedHours - 1);
            mLastSwitchNumberTimeStamp = mLastSwitchNumberTimeStamp + MS_PER_HOUR * elapsedHours;
            mSwitchStateCount = 1; // switch state counter needs to be reset and
            // immediately the current switch state should be counted
        } else {
            mSwitchStateCount++;
        }
    }

    int getSwitchStateCount() {
        return mSwitchStateCount;
    }
}
