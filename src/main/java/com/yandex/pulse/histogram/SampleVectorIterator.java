/*
 * Iterates bucket counts kept in an AtomicIntegerArray alongside their BucketRanges and skips
 * buckets whose count is zero. Bucket i covers [range(i), range(i+1)), so the ranges need one more
 * entry than the count array has.
 */
package com.yandex.pulse.histogram;

import java.util.concurrent.atomic.AtomicIntegerArray;

class SampleVectorIterator implements SampleCountIterator {
    private final BucketRanges mBucketRanges;
    private final AtomicIntegerArray mCounts;
    private int mIndex;

    SampleVectorIterator(AtomicIntegerArray counts, BucketRanges ranges) {
        mCounts = counts;
        mBucketRanges = ranges;
        // mIndex starts at 0 by default, and this call moves it to the first non-zero bucket.
        skipEmptyBuckets();
    }

    @Override
    public boolean done() {
        return mIndex >= mCounts.length();
    }

    @Override
    public void next() {
        mIndex++;
        skipEmptyBuckets();
    }

    @Override
    public int getSample() {
        return mBucketRanges.range(mIndex);
    }

    @Override
    public long getMax() {
        // The upper bound is the next boundary; for the last bucket this reads range(length).
        return mBucketRanges.range(mIndex + 1);
    }

    @Override
    public int getCount() {
        // Each count is read again on every call, so another thread's update can show up between
        // calls.
        return mCounts.get(mIndex);
    }

    @Override
    public boolean hasBucketIndex() {
        return true;
    }

    @Override
    public int getBucketIndex() {
        return mIndex;
    }

    private void skipEmptyBuckets() {
        if (done()) {
            return;
        }
        while (mIndex < mCounts.length()) {
            if (mCounts.get(mIndex) != 0) {
                return;
            }
            mIndex++;
        }
    }
}
