/*
 * A bucketed histogram whose bucket widths grow exponentially from the minimum to the maximum.
 * Bucket 0 takes the values below the minimum and the last bucket the values from the maximum
 * up. Recordings go into the unlogged samples; snapshotDelta moves them into the logged samples.
 * Instances are made and registered with StatisticsRecorder by Factory.build.
 */
package com.yandex.pulse.histogram;

class Histogram extends HistogramBase {

    static class InspectionResult {
        int minimum;
        int maximum;
        int bucketCount;
    }

    private final Object mLock = new Object();
    private final BucketRanges mBucketRanges;
    private final SampleVector mUnloggedSamples;
    private final SampleVector mLoggedSamples;

    Histogram(String name, BucketRanges ranges) {
        super(name);
        mBucketRanges = ranges;
        mUnloggedSamples = new SampleVector(MetricsHashes.hashMetricName(name), ranges);
        mLoggedSamples = new SampleVector(mUnloggedSamples.id(), ranges);
    }

    static HistogramBase factoryGet(String name, int min, int max, int bucketCount) {
        InspectionResult result = inspectConstructionArguments(name, min, max, bucketCount);
        return new Factory(name, Histogram.class, result.minimum, result.maximum,
                result.bucketCount).build();
    }

    /**
     * Brings the arguments into a usable layout: the minimum is at least 1, the maximum is above
     * the minimum and below Integer.MAX_VALUE, and there are at least 3 buckets (underflow, one
     * in range, overflow) but no more than one per value in the range plus those two.
     */
    static InspectionResult inspectConstructionArguments(String name, int min, int max,
                                                         int bucketCount) {
        InspectionResult result = new InspectionResult();
        result.minimum = Math.max(min, 1);
        result.maximum = Math.min(max, Integer.MAX_VALUE - 1);
        if (result.maximum <= result.minimum) {
            result.maximum = result.minimum + 1;
        }
        long mostBuckets = (long) result.maximum - result.minimum + 2;
        result.bucketCount = (int) Math.min(Math.max(bucketCount, 3), mostBuckets);
        return result;
    }

    // Index 0 stays 0, index 1 gets min, index bucketCount - 1 gets max and the last index
    // Integer.MAX_VALUE. In between, each boundary takes an equal share of the logarithmic
    // distance still left to max, and is at least one above the boundary before it.
    static void initializeBucketRanges(int min, int max, BucketRanges ranges) {
        int bucketCount = ranges.bucketCount();
        double logMax = Math.log(max);
        int current = min;
        ranges.setRange(1, current);
        for (int i = 2; i < bucketCount; i++) {
            double logCurrent = Math.log(current);
            double logNext = logCurrent + (logMax - logCurrent) / (bucketCount - i);
            int next = (int) Math.floor(Math.exp(logNext) + 0.5);
            current = next > current ? next : current + 1;
            ranges.setRange(i, current);
        }
        ranges.setRange(bucketCount, Integer.MAX_VALUE);
        ranges.resetChecksum();
    }

    @Override
    public void add(int value) {
        addCount(value, 1);
    }

    @Override
    public void addCount(int value, int count) {
        if (count <= 0) {
            return;
        }
        // Negative values count as 0 and Integer.MAX_VALUE lands in the overflow bucket.
        int clamped = Math.min(Math.max(value, 0), Integer.MAX_VALUE - 1);
        synchronized (mLock) {
            mUnloggedSamples.accumulate(clamped, count);
        }
    }

    @Override
    long nameHash() {
        return mUnloggedSamples.id();
    }

    @Override
    boolean hasConstructionArguments(int expectedMinimum, int expectedMaximum,
                                     int expectedBucketCount) {
        int bucketCount = mBucketRanges.bucketCount();
        return bucketCount == expectedBucketCount
                && mBucketRanges.range(1) == expectedMinimum
                && mBucketRanges.range(bucketCount - 1) == expectedMaximum;
    }

    @Override
    void addSamples(HistogramSamples samples) {
        synchronized (mLock) {
            mUnloggedSamples.add(samples);
        }
    }

    @Override
    HistogramSamples snapshotSamples() {
        SampleVector samples = new SampleVector(nameHash(), mBucketRanges);
        synchronized (mLock) {
            samples.add(mUnloggedSamples);
            samples.add(mLoggedSamples);
        }
        return samples;
    }

    @Override
    HistogramSamples snapshotDelta() {
        SampleVector snapshot = new SampleVector(nameHash(), mBucketRanges);
        synchronized (mLock) {
            snapshot.add(mUnloggedSamples);
            mUnloggedSamples.subtract(snapshot);
            mLoggedSamples.add(snapshot);
        }
        return snapshot;
    }

    static class Factory {
        final String mName;
        final Class<?> mType;
        final int mMinimum;
        final int mMaximum;
        final int mBucketCount;

        Factory(String name, Class<?> type, int min, int max, int bucketCount) {
            mName = name;
            mType = type;
            mMinimum = min;
            mMaximum = max;
            mBucketCount = bucketCount;
        }

        BucketRanges createRanges() {
            BucketRanges ranges = new BucketRanges(mBucketCount + 1);
            initializeBucketRanges(mMinimum, mMaximum, ranges);
            return ranges;
        }

        HistogramBase alloc(BucketRanges ranges) {
            return new Histogram(mName, ranges);
        }

        /**
         * Returns the histogram registered under the name, making and registering it first if
         * there is none. A name already taken by another type or layout is an error.
         */
        HistogramBase build() {
            HistogramBase histogram = StatisticsRecorder.findHistogram(mName);
            if (histogram == null) {
                BucketRanges ranges =
                        StatisticsRecorder.registerOrDeleteDuplicateRanges(createRanges());
                histogram = StatisticsRecorder.registerOrDeleteDuplicate(alloc(ranges));
            }
            if (histogram.getClass() != mType) {
                throw new IllegalStateException(mName + " is registered with another type");
            }
            if (!histogram.hasConstructionArguments(mMinimum, mMaximum, mBucketCount)) {
                throw new IllegalStateException(mName + " is registered with other arguments");
            }
            return histogram;
        }
    }
}
