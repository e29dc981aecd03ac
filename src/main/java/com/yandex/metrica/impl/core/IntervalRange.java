/*
 * A range of delays from min to max, both included.
 */
package com.yandex.metrica.impl.core;

public class IntervalRange {

    public final long min;
    public final long max;

    public IntervalRange(long min, long max) {
        this.min = min;
        this.max = max;
    }
}
