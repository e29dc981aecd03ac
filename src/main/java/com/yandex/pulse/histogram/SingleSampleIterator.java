/*
 * Iterates a single bucket with a fixed range and count. After one call to next() it reports done,
 * so it can feed one sample into the same add and subtract code that handles whole sample sets.
 */
package com.yandex.pulse.histogram;

class SingleSampleIterator implements SampleCountIterator {

    private final int mMin;
    private final long mMax;
    private final int mBucketIndex;
    private int mCount;

    SingleSampleIterator(int min, long max, int count) {
        // Integer.MIN_VALUE marks that no bucket index was given; hasBucketIndex checks for it.
        this(min, max, count, Integer.MIN_VALUE);
    }

    SingleSampleIterator(int min, long max, int count, int bucketIndex) {
        mMin = min;
        mMax = max;
        mBucketIndex = bucketIndex;
        mCount = count;
    }

    /**
     * @see SampleCountIterator#done()
     */
    @Override
    public boolean done() {
        // An iterator built with a count of zero is done from the start and yields nothing.
        return mCount == 0;
    }

    /**
     * @see SampleCountIterator#next()
     */
    @Override
    public void next() {
        // Zeroing the count ends the iteration after the one bucket, so getCount returns 0 after
        // this call.
        mCount = 0;
    }

    /**
     * @see SampleCountIterator#getSample()
     */
    @Override
    public int getSample() {
        return mMin;
    }

    /**
     * @see SampleCountIterator#getMax()
     */
    @Override
    public long getMax() {
        return mMax;
    }

    /**
     * @see SampleCountIterator#getCount()
     */
    @Override
    public int getCount() {
        return mCount;
    }

    /**
     * @see SampleCountIterator#hasBucketIndex()
     */
    @Override
    public boolean hasBucketIndex() {
        return mBucketIndex != Integer.MIN_VALUE;
    }

    /**
     * @see SampleCountIterator#getBucketIndex()
     */
    @Override
    public int getBucketIndex() {
        return mBucketIndex;
    }
}
