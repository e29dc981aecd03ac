/*
 * Walks the non-empty buckets of a sample set, giving each bucket's inclusive lower bound,
 * exclusive upper bound, count and optional bucket index.
 */
package com.yandex.pulse.histogram;

public interface SampleCountIterator {

    public boolean done();

    public void next();

    public int getSample();

    public long getMax();

    public int getCount();

    public boolean hasBucketIndex();

    public int getBucketIndex();
}
