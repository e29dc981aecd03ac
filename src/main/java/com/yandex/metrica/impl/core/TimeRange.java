/*
 * Immutable pair of start and end values; the constructor checks no ordering between them.
 */
package com.yandex.metrica.impl.core;

public class TimeRange {

    public final long start;

    public final long end;

    public TimeRange(long start, long end) {
        this.start = start;
        this.end = end;
    }

}
