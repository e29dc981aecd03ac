/*
 * Samples of a bucketed histogram, counted per bucket of its BucketRanges. While every sample
 * falls into one bucket the bucket and its count are packed into the metadata's single sample
 * (see SingleSample); the per-bucket counts array is made when a second bucket is hit or the
 * packed count would overflow. Samples in the last bucket, whose upper bound is unbounded, are
 * left out of the finite sum.
 */
package com.yandex.pulse.histogram;

import java.util.concurrent.atomic.AtomicIntegerArray;

class SampleVector extends HistogramSamples {

    private static final int MAX_SINGLE_VALUE = 0xffff;

    private final BucketRanges mBucketRanges;
    private AtomicIntegerArray mCounts;

    SampleVector(long id, BucketRanges bucketRanges) {
        super(id, new Metadata());
        mBucketRanges = bucketRanges;
    }

    @Override
    public synchronized SampleCountIterator iterator() {
        if (mCounts != null) {
            return new SampleVectorIterator(mCounts, mBucketRanges);
        }
        int single = metadata().singleSample.get();
        int bucket = SingleSample.getBucket(single);
        return new SingleSampleIterator(mBucketRanges.range(bucket),
                mBucketRanges.range(bucket + 1), SingleSample.getCount(single), bucket);
    }

    @Override
    void accumulate(int value, int count) {
        int bucket = mBucketRanges.bucketIndex(value);
        addToBucket(bucket, count);
        long sum = count * 1L * value;
        increaseSumAndCount(sum, isFinite(bucket) ? sum : 0, count);
    }

    @Override
    synchronized int getCount(int value) {
        int bucket = mBucketRanges.bucketIndex(value);
        if (mCounts != null) {
            return mCounts.get(bucket);
        }
        int single = metadata().singleSample.get();
        return SingleSample.getBucket(single) == bucket ? SingleSample.getCount(single) : 0;
    }

    @Override
    synchronized int getTotalCount() {
        if (mCounts == null) {
            return SingleSample.getCount(metadata().singleSample.get());
        }
        int total = 0;
        for (int i = 0; i < mCounts.length(); i++) {
            total += mCounts.get(i);
        }
        return total;
    }

    @Override
    boolean doAddSubtract(SampleCountIterator iter, int op) {
        while (!iter.done()) {
            int min = iter.getSample();
            int bucket = iter.hasBucketIndex() ? iter.getBucketIndex()
                    : mBucketRanges.bucketIndex(min);
            // Only a bucket with the same boundaries as one of ours can be merged.
            if (bucket < 0 || bucket >= mBucketRanges.bucketCount()
                    || mBucketRanges.range(bucket) != min
                    || mBucketRanges.range(bucket + 1) != iter.getMax()) {
                return false;
            }
            addToBucket(bucket, op == ADD ? iter.getCount() : -iter.getCount());
            iter.next();
        }
        return true;
    }

    private boolean isFinite(int bucket) {
        return mBucketRanges.range(bucket + 1) != Integer.MAX_VALUE;
    }

    private synchronized void addToBucket(int bucket, int count) {
        if (mCounts == null) {
            int single = metadata().singleSample.get();
            int singleCount = SingleSample.getCount(single);
            boolean sameBucket = singleCount == 0 || SingleSample.getBucket(single) == bucket;
            long newCount = singleCount + (long) count;
            if (sameBucket && bucket <= MAX_SINGLE_VALUE && newCount >= 0
                    && newCount <= MAX_SINGLE_VALUE) {
                metadata().singleSample.set(SingleSample.makeSingleSample(bucket, (int) newCount));
                return;
            }
            mCounts = new AtomicIntegerArray(mBucketRanges.bucketCount());
            mCounts.set(SingleSample.getBucket(single), singleCount);
        }
        mCounts.addAndGet(bucket, count);
    }
}
