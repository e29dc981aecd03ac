/*
 * Keeps the process-wide registry of histograms by name and of shared BucketRanges, all guarded by
 * the static lock sLock. The active recorder in sInstance is created lazily on first use. Each
 * recorder remembers the one it replaced, so test recorders can be stacked and then removed.
 * prepareDeltas passes every registered histogram, sorted by name, to a HistogramSnapshotManager.
 */
package com.yandex.pulse.histogram;

import androidx.collection.SimpleArrayMap;

import java.util.Arrays;
import java.util.Comparator;

// This class provides global registry and source of available histograms
public class StatisticsRecorder {

    private static StatisticsRecorder sInstance;
    private static final Object sLock = new Object();

    private final SimpleArrayMap<String, HistogramBase> mHistograms;
    private final SimpleArrayMap<BucketRanges, BucketRanges> mRanges;

    /**
     * Restored into sInstance by shutdownForTesting.
     */
    private final StatisticsRecorder mPrevious;

    private StatisticsRecorder() {
        mHistograms = new SimpleArrayMap<>();
        mRanges = new SimpleArrayMap<>();
        mPrevious = sInstance;
        // Creating a recorder always makes it the active one; callers must hold sLock.
        sInstance = this;
    }

    public static void prepareDeltas(HistogramSnapshotManager snapshotManager) {
        // The histograms are copied out under the lock, but the snapshot manager runs without it.
        snapshotManager.prepareDeltas(sort(getHistograms()));
    }

    /**
     * The first histogram registered under a name wins; callers must use the returned instance,
     * because the argument is discarded when it is a duplicate.
     */
    static HistogramBase registerOrDeleteDuplicate(HistogramBase histogram) {
        synchronized (sLock) {
            ensureGlobalRecorderWhileLocked();
            HistogramBase existingHistogram = sInstance.mHistograms.get(histogram.histogramName());
            if (existingHistogram == null) {
                sInstance.mHistograms.put(histogram.histogramName(), histogram);
            } else {
                histogram = existingHistogram;
            }
            return histogram;
        }
    }

    static BucketRanges registerOrDeleteDuplicateRanges(BucketRanges ranges) {
        synchronized (sLock) {
            ensureGlobalRecorderWhileLocked();
            // Lookup is by key equality, so equal ranges built separately collapse into one shared
            // instance.
            BucketRanges knownRanges = sInstance.mRanges.get(ranges);
            if (knownRanges == null) {
                sInstance.mRanges.put(ranges, ranges);
            } else {
                ranges = knownRanges;
            }
            return ranges;
        }
    }

    static HistogramBase[] getHistograms() {
        synchronized (sLock) {
            ensureGlobalRecorderWhileLocked();
            // A copy of the values is returned, so callers can iterate it after the lock is
            // released.
            HistogramBase[] histograms = new HistogramBase[sInstance.mHistograms.size()];
            for (int i = 0; i < histograms.length; i++) {
                histograms[i] = sInstance.mHistograms.valueAt(i);
            }
            return histograms;
        }
    }

    static BucketRanges[] getBucketRanges() {
        synchronized (sLock) {
            ensureGlobalRecorderWhileLocked();
            BucketRanges[] ranges = new BucketRanges[sInstance.mRanges.size()];
            for (int i = 0; i < ranges.length; i++) {
                ranges[i] = sInstance.mRanges.valueAt(i);
            }
            return ranges;
        }
    }

    static HistogramBase findHistogram(String name) {
        synchronized (sLock) {
            ensureGlobalRecorderWhileLocked();
            return sInstance.mHistograms.get(name);
        }
    }

    @SuppressWarnings("WeakerAccess")
    static HistogramBase[] sort(HistogramBase[] histograms) {
        // The array is sorted in place and the same array is returned.
        Arrays.sort(histograms, HISTOGRAM_COMPARATOR);
        return histograms;
    }

    private static final Comparator<HistogramBase> HISTOGRAM_COMPARATOR =
            (h1, h2) -> h1.histogramName().compareTo(h2.histogramName());

    /**
     * Callers must already hold sLock, because this reads and sets sInstance without locking.
     */
    private static void ensureGlobalRecorderWhileLocked() {
        if (sInstance != null) {
            return;
        }
        // The constructor sets sInstance
        new StatisticsRecorder();
    }

    static StatisticsRecorder createForTesting() {
        synchronized (sLock) {
            // Pushes a new, empty recorder in front of the current one.
            return new StatisticsRecorder();
        }
    }

    void shutdownForTesting() {
        synchronized (sLock) {
            // Makes the recorder this one replaced active again, even when this recorder is no
            // longer the active one.
            sInstance = mPrevious;
        }
    }
}
