/*
 * A named histogram. Values are recorded through add, addCount and addTime; StatisticsRecorder and
 * HistogramSnapshotManager read them back through snapshotDelta, which returns what was recorded
 * since the previous delta.
 */
package com.yandex.pulse.histogram;

import java.util.concurrent.TimeUnit;

public abstract class HistogramBase {

    private final String mName;

    HistogramBase(String name) {
        mName = name;
    }

    public String histogramName() {
        return mName;
    }

    public abstract void add(int value);

    public abstract void addCount(int value, int count);

    /** Records a duration in milliseconds, capped to the int range. */
    public void addTime(long time, TimeUnit unit) {
        add(Histograms.saturatedInt(unit.toMillis(time)));
    }

    abstract long nameHash();

    abstract boolean hasConstructionArguments(int expectedMinimum, int expectedMaximum,
                                              int expectedBucketCount);

    abstract void addSamples(HistogramSamples samples);

    /** All samples recorded so far. */
    abstract HistogramSamples snapshotSamples();

    /** The samples recorded since the previous delta, which are now counted as logged. */
    abstract HistogramSamples snapshotDelta();
}
