/*
 * Counts app resumes in the persisted stability state and later moves the counts into the
 * AppResumeStatus histogram. incrementCleanResume and incrementResumeAfterCrash bump counters in
 * MetricsState and call notifyStateUpdated. provideStabilityHistograms adds the counts to buckets
 * 0 (clean) and 1 (after crash) and zeroes them, so each resume is reported once.
 */
package com.yandex.pulse.metrics;

import com.yandex.pulse.histogram.HistogramBase;
import com.yandex.pulse.histogram.Histograms;

class StabilityMetricsProvider {
    private static final int AFTER_CRASH_RESUME = 1;
    private static final int CLEAN_RESUME = 0;
    private static final int RESUME_HISTOGRAM_COUNT = 2;
    private HistogramBase mAppResumeHistogram;
    private boolean mSkipCleanResumeIncrement;
    private final MetricsState mMetricsState;

    StabilityMetricsProvider(MetricsState metricsState) {
        this.mMetricsState = metricsState;
    }

    /**
     * Makes the next incrementCleanResume a no-op; repeated calls still skip only one increment.
     */
    void skipNextCleanResumeIncrement() {
        this.mSkipCleanResumeIncrement = true;
    }

    void incrementCleanResume() {
        if (this.mSkipCleanResumeIncrement) {
            this.mSkipCleanResumeIncrement = false;
            return;
        }
        getStability().cleanResumeCount = Integer.valueOf(getCount(getStability().cleanResumeCount) + 1);
        this.mMetricsState.notifyStateUpdated();
    }

    void incrementResumeAfterCrash() {
        getStability().afterCrashResumeCount = Integer.valueOf(getCount(getStability().afterCrashResumeCount) + 1);
        this.mMetricsState.notifyStateUpdated();
    }

    void provideStabilityHistograms() {
        boolean stateUpdated = false;
        // For example, a stored clean count of 3 and a null after-crash count add 3 to bucket 0,
        // reset the clean count to 0 and notify once.
        int count = getCount(getStability().cleanResumeCount);
        if (count != 0) {
            getAppResumeHistogram().addCount(0, count);
            getStability().cleanResumeCount = 0;
            stateUpdated = true;
        }
        int afterCrashCount = getCount(getStability().afterCrashResumeCount);
        if (afterCrashCount != 0) {
            getAppResumeHistogram().addCount(1, afterCrashCount);
            getStability().afterCrashResumeCount = 0;
            stateUpdated = true;
        }
        if (stateUpdated) {
            this.mMetricsState.notifyStateUpdated();
        }
    }

    private MetricsStateProtos.Stability getStability() {
        // The stability message may be absent from the state, so it is created on first use and
        // later writes land in it.
        if (this.mMetricsState.getState().stability == null) {
            this.mMetricsState.getState().stability = new MetricsStateProtos.Stability();
        }
        return this.mMetricsState.getState().stability;
    }

    private HistogramBase getAppResumeHistogram() {
        if (this.mAppResumeHistogram == null) {
            this.mAppResumeHistogram = Histograms.getEnumeratedHistogram("AppResumeStatus", 2);
        }
        return this.mAppResumeHistogram;
    }

    /**
     * Null counters are treated as zero.
     */
    private static int getCount(Integer value) {
        if (value == null) {
            return 0;
        }
        return value.intValue();
    }
}
