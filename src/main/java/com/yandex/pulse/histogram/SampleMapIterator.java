/*
 * Iterates a SparseIntArray of value-to-count pairs in key order and skips entries whose count is
 * zero. The iterator keeps a reference to the caller's array rather than a copy, so changes to
 * that array show up while iterating.
 */
package com.yandex.pulse.histogram;

import android.util.SparseIntArray;

class SampleMapIterator implements SampleCountIterator {
    private final SparseIntArray mSampleMap;
    private int mIndex;

    SampleMapIterator(SparseIntArray mapSupply) {
        mSampleMap = mapSupply;
        mIndex = 0;
        // Moves to the first non-zero entry, so done() is true at once for an empty or all-zero
        // map.
        skipEmptyBuckets();
    }

    @Override
    public boolean done() {
        return mIndex >= mSampleMap.size();
    }

    @Override
    public void next() {
        mIndex++;
        skipEmptyBuckets();
    }

    @Override
    public int getSample() {
        return mSampleMap.keyAt(mIndex);
    }

    @Override
    public long getMax() {
        // Each key is a bucket of width one; for example, key 5 covers [5, 6).
        return mSampleMap.keyAt(mIndex) + 1L;
    }

    @Override
    public int getCount() {
        return mSampleMap.valueAt(mIndex);
    }

    @Override
    public boolean hasBucketIndex() {
        // Entries are keyed by value, not by bucket position, so there is no index to report.
        return false;
    }

    @Override
    public int getBucketIndex() {
        return -1;
    }

    private void skipEmptyBuckets() {
        if (done()) {
            return;
        }
        while (mIndex < mSampleMap.size()) {
            if (mSampleMap.valueAt(mIndex) != 0) {
                return;
            }
            mIndex++;
        }
    }
}
