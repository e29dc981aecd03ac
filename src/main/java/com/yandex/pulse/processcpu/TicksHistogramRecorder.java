package com.yandex.pulse.processcpu;

import androidx.collection.SimpleArrayMap;

import com.yandex.pulse.histogram.HistogramBase;
import com.yandex.pulse.histogram.Histograms;
import com.yandex.pulse.metrics.SysUtils;

import java.util.concurrent.TimeUnit;

/**
 * A class to handle the recording of CPU usage histograms.
 *
 * Sample use looks like:
 *     mTicksHistogramRecorder.recordHistogram(histogramName, tickIncrement,
 *             measureMillisPassed, referenceMillis);
 */
class TicksHistogramRecorder {
    // The minimum recorded value in milliseconds.
    private static final long MEASURE_MILLIS_MIN = 10L;

    // The maximum recorded value in milliseconds.
    private static final long MEASURE_MILLIS_MAX = 500000L;

    // The default bucket count used for cpu usage histograms.
    private static final int BUCKET_COUNT = 100;

    private final SimpleArrayMap<String, HistogramBase> mHistograms;
    private final long mTicksPerSecond;

    public TicksHistogramRecorder() {
        mHistograms = new SimpleArrayMap<>();
        mTicksPerSecond = SysUtils.ticksPerSecond();
    }

    // Constructor where the ticks per second value is customizable.
    TicksHistogramRecorder(long ticksPerSecond) {
        mHistograms = new SimpleArrayMap<>();
        mTicksPerSecond = ticksPerSecond;
    }

    /**
     * Counts the cpu consumption and logs it to histograms.
     *
     * @param histogramBaseName  The name of the histogram to record to.
     * @param tickIncrement The number of ticks the process executed between measurements.
     * @param measureMillisPassed       The number of milliseconds passed between measurements.
     * @param referenceMillis         The reference period of milliseconds to normalize
     *                                   the cpu time to.
     */
    public void recordHistogram(String histogramBaseName,
            long tickIncrement,
            long measureMillisPassed,
            long referenceMillis) {
        // Converts the ticks to milliseconds of cpu time and scales them to the reference period.
        long referenceTicks = tickIncrement * 1000 * referenceMillis / mTicksPerSecond / measureMillisPassed;
        recordHistogram(histogramBaseName, referenceTicks);
    }

    void recordHistogram(String processFullName, long referenceTicks) {
        HistogramBase histogram = getHistogram(processFullName);
        histogram.addTime(referenceTicks, TimeUnit.MILLISECONDS);
    }

    private HistogramBase getHistogram(String name) {
        HistogramBase histogram = mHistograms.get(name);
        if (histogram != null) return histogram;

        histogram = Histograms.getCustomTimesHistogram(name,
                MEASURE_MILLIS_MIN,
                MEASURE_MILLIS_MAX,
                TimeUnit.MILLISECONDS,
                BUCKET_COUNT);

        mHistograms.put(name, histogram);
        return histogram;
    }
}
