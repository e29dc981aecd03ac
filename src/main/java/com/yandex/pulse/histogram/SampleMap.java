/*
 * Stores exact sample values as keys of a SparseIntArray, with one count per value, so each value
 * is its own bucket of width one. Values are added through accumulate, merged through
 * doAddSubtract and read through SampleMapIterator.
 */
package com.yandex.pulse.histogram;

import android.util.SparseIntArray;

class SampleMap extends HistogramSamples {

    private final SparseIntArray mSampleCounts = new SparseIntArray();

    SampleMap(long id) {
        super(id, new Metadata());
    }

    SampleMap() {
        this(0);
    }

    @Override
    public SampleCountIterator iterator() {
        return new SampleMapIterator(mSampleCounts);
    }

    @Override
    void accumulate(int value, int count) {
        // SparseIntArray.get returns 0 for a missing key, so a new value starts from zero.
        mSampleCounts.put(value, mSampleCounts.get(value) + count);
        // Multiplying by 1L makes the product a long, so a large count times a large value does
        // not overflow an int.
        long sum = count * 1L * value;
        increaseSumAndCount(sum, sum, count);
    }

    @Override
    int getCount(int value) {
        return mSampleCounts.get(value);
    }

    @Override
    int getTotalCount() {
        int total = 0;
        for (int i = 0; i < mSampleCounts.size(); i++) {
            total += mSampleCounts.valueAt(i);
        }
        return total;
    }

    @Override
    boolean doAddSubtract(SampleCountIterator iter, int multiplier) {
        while (!iter.done()) {
            int min = iter.getSample();
            long max = iter.getMax();
            int count = iter.getCount();
            // Only buckets of width one (max == min + 1) fit in this map. On a wider bucket the
            // method returns false, but buckets merged before that point stay merged.
            if (min + 1L != max) {
                return false;
            }
            int i = mSampleCounts.get(min);
            // A multiplier of 0 adds the count, and any other multiplier subtracts it.
            mSampleCounts.put(min, i + (multiplier == 0 ? count : -count));
            iter.next();
        }
        return true;
    }
}
