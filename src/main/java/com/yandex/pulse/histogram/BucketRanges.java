/*
 * The boundaries of a bucketed histogram: bucket i covers [range(i), range(i + 1)), so a histogram
 * of n buckets needs n + 1 boundaries. Equal boundaries make equal instances, which lets
 * StatisticsRecorder share one instance between histograms with the same layout.
 */
package com.yandex.pulse.histogram;

import java.util.Arrays;

class BucketRanges {

    private final int[] mRanges;

    /** Hash of the boundaries, taken by resetChecksum once they are all written. */
    private int mChecksum;

    BucketRanges(int size) {
        mRanges = new int[size];
    }

    int bucketCount() {
        return mRanges.length - 1;
    }

    void setRange(int index, int value) {
        mRanges[index] = value;
    }

    int range(int index) {
        return mRanges[index];
    }

    void resetChecksum() {
        mChecksum = Arrays.hashCode(mRanges);
    }

    /** Index of the bucket that holds value: the last boundary not above it. */
    int bucketIndex(int value) {
        int low = 0;
        int high = bucketCount() - 1;
        while (low < high) {
            int mid = (low + high + 1) >>> 1;
            if (mRanges[mid] <= value) {
                low = mid;
            } else {
                high = mid - 1;
            }
        }
        return low;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof BucketRanges
                && mChecksum == ((BucketRanges) other).mChecksum
                && Arrays.equals(mRanges, ((BucketRanges) other).mRanges);
    }

    @Override
    public int hashCode() {
        return mChecksum;
    }
}
