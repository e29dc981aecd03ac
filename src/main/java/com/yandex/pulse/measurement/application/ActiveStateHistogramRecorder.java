/*
 * Records the application's foreground and background periods, in whole seconds, and its
 * foreground/background switches per hour.
 */
package com.yandex.pulse.measurement.application;

import com.yandex.pulse.histogram.HistogramBase;
import com.yandex.pulse.histogram.Histograms;

import java.util.concurrent.TimeUnit;

class ActiveStateHistogramRecorder {
    private static final int MAX_SECONDS = (int) TimeUnit.DAYS.toSeconds(1);
    private static final int MAX_SWITCHES = 1000;

    private final HistogramBase mForegroundTime =
            Histograms.getCustomCountHistogram("ApplicationForegroundTime", 1, MAX_SECONDS, 100);
    private final HistogramBase mBackgroundTime =
            Histograms.getCustomCountHistogram("ApplicationBackgroundTime", 1, MAX_SECONDS, 100);
    private final HistogramBase mStateSwitchNumber =
            Histograms.getCustomCountHistogram("ApplicationStateSwitchNumber", 1, MAX_SWITCHES, 50);

    void recordForegroundTime(int seconds) {
        mForegroundTime.add(seconds);
    }

    void recordBackgroundTime(int seconds) {
        mBackgroundTime.add(seconds);
    }

    void recordStateSwitchNumber(int switches) {
        mStateSwitchNumber.add(switches);
    }

    /** Records hours without a switch, each as a sample of 0. */
    void recordZeroStateSwitchNumber(int hours) {
        mStateSwitchNumber.addCount(0, hours);
    }
}
