/*
 * Takes each histogram's delta since the last snapshot and hands the non-empty ones to a
 * flattener, which writes them into a log.
 */
package com.yandex.pulse.histogram;

public class HistogramSnapshotManager {

    public interface HistogramFlattener {
        void recordDelta(HistogramBase histogram, HistogramSamples snapshot);
    }

    private final HistogramFlattener mFlattener;

    public HistogramSnapshotManager(HistogramFlattener flattener) {
        mFlattener = flattener;
    }

    void prepareDeltas(HistogramBase[] histograms) {
        for (HistogramBase histogram : histograms) {
            HistogramSamples delta = histogram.snapshotDelta();
            if (delta.getTotalCount() != 0) {
                mFlattener.recordDelta(histogram, delta);
            }
        }
    }
}
