/*
 * Holds the running totals of one sample set: an id plus atomic counters that many threads can
 * update without sharing a lock.
 */
package com.yandex.pulse.histogram;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

class Metadata {
    public long id;

    /** Sum of all values so far. */
    public final AtomicLong sum = new AtomicLong(0);

    /**
     * Used as a second running sum next to sum.
     */
    public final AtomicLong yandexFiniteSum = new AtomicLong(0);

    public final AtomicInteger redundantCount = new AtomicInteger(0);

    /** Packed bucket and count of a single sample, see {@link SingleSample}. */
    public final AtomicInteger singleSample = new AtomicInteger(0);
}
