/*
 * Records exact integer values in two SampleMaps under one lock. addCount writes into the unlogged
 * map. snapshotDelta moves the unlogged counts into the logged map and returns them.
 * snapshotSamples returns a fresh copy of both maps combined. Instances are obtained through
 * factoryGet, which registers them with StatisticsRecorder under their name.
 */
package com.yandex.pulse.histogram;

class SparseHistogram extends HistogramBase {

    private final Object mLock = new Object();
    private final SampleMap mUnloggedSamples;
    private final SampleMap mLoggedSamples;

    SparseHistogram(String name) {
        super(name);
        // Both maps carry the id hashed from the name, which nameHash also returns.
        mUnloggedSamples = new SampleMap(MetricsHashes.hashMetricName(name));
        mLoggedSamples = new SampleMap(mUnloggedSamples.id());
    }

    static HistogramBase factoryGet(String name) {
        HistogramBase histogram = StatisticsRecorder.findHistogram(name);
        if (histogram == null) {
            // If another thread registered the same name first, the registry hands back its
            // histogram and this new one is dropped.
            histogram = StatisticsRecorder.registerOrDeleteDuplicate(new SparseHistogram(name));
        }
        if (!(histogram instanceof SparseHistogram)) {
            // A name bound to a histogram of another type raises an error instead of returning it.
            throw new IllegalStateException("Already registered as non-sparse histogram");
        }
        return histogram;
    }

    @Override
    public void add(int value) {
        addCount(value, 1);
    }

    @Override
    public void addCount(int value, int count) {
        if (count <= 0) {
            // Zero and negative counts are ignored, so this method never reduces a count.
            return;
        }
        synchronized (mLock) {
            mUnloggedSamples.accumulate(value, count);
        }
    }

    @Override
    long nameHash() {
        return mUnloggedSamples.id();
    }

    @Override
    boolean hasConstructionArguments(int expectedMinimum, int expectedMaximum,
                                     int expectedBucketCount) {
        // A sparse histogram has no minimum, maximum or bucket count, so no set of arguments
        // matches it.
        return false;
    }

    @Override
    void addSamples(HistogramSamples samples) {
        synchronized (mLock) {
            mUnloggedSamples.add(samples);
        }
    }

    @Override
    HistogramSamples snapshotSamples() {
        SampleMap samples = new SampleMap(nameHash());
        synchronized (mLock) {
            // The copy is built under the lock, so it never holds a recording that is only half
            // applied.
            samples.add(mUnloggedSamples);
            samples.add(mLoggedSamples);
        }
        return samples;
    }

    @Override
    HistogramSamples snapshotDelta() {
        SampleMap snapshot = new SampleMap(nameHash());
        synchronized (mLock) {
            // Copying, subtracting and adding to the logged map all happen under one lock, so
            // every recording lands either in this delta or in a later one, never both and never
            // neither.
            snapshot.add(mUnloggedSamples);
            mUnloggedSamples.subtract(snapshot);
            mLoggedSamples.add(snapshot);
        }
        return snapshot;
    }
}
