/*
 * The factory for the histograms the library records into. Each call returns the histogram
 * already registered under the name, or makes and registers it.
 */
package com.yandex.pulse.histogram;

import java.util.concurrent.TimeUnit;

public class Histograms {

    /** Exponential buckets between min and max. */
    public static HistogramBase getCustomCountHistogram(String name, int min, int max,
                                                        int bucketCount) {
        return Histogram.factoryGet(name, min, max, bucketCount);
    }

    /** One bucket per value from 0 to boundary - 1, and one for the values from boundary up. */
    public static HistogramBase getEnumeratedHistogram(String name, int boundary) {
        return LinearHistogram.factoryGet(name, 1, boundary, boundary + 1);
    }

    /** Exponential buckets of milliseconds between min and max. */
    public static HistogramBase getCustomTimesHistogram(String name, long min, long max,
                                                        TimeUnit unit, int bucketCount) {
        return getCustomCountHistogram(name, saturatedInt(unit.toMillis(min)),
                saturatedInt(unit.toMillis(max)), bucketCount);
    }

    /** Times from 10 ms to 3 minutes in 50 buckets. */
    public static HistogramBase getMediumTimesHistogram(String name) {
        return getCustomTimesHistogram(name, 10, TimeUnit.MINUTES.toMillis(3),
                TimeUnit.MILLISECONDS, 50);
    }

    static int saturatedInt(long value) {
        return (int) Math.max(Integer.MIN_VALUE, Math.min(Integer.MAX_VALUE, value));
    }
}
