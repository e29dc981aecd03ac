/*
 * Picks a delay from a list of ranges. The configured interval index selects one range; a range
 * whose min equals its max is returned as is, and any other range goes to the randomizer's pick. A
 * null or empty list yields null.
 */
package com.yandex.metrica.impl.core;

import android.content.Context;

import java.util.List;

public class IntervalCalculator {
    private final IntervalRandomizer strategy;
    private final IntervalConfig config;

    public IntervalCalculator(Context context)
    {
        this(new IntervalRandomizer(), new IntervalConfig(context));
    }

    IntervalCalculator(IntervalRandomizer strategy, IntervalConfig config)
    {
        this.strategy = strategy;
        this.config = config;
    }

    public Long calculateInterval(List<IntervalRange> ranges)
    {
        Object result = null;
        IntervalRange range;
        long min, max;
        if (!BuildChecks.isNullOrEmpty(ranges))
        {
            // The index is one-based and clamped to the list, so index 5 with three ranges gives
            // min(5, 3) - 1 = 2, the last range.
            range = ranges.get(Math.min(config.getIntervalIndex(), ranges.size()) - 1);
            min = range.min;
            max = range.max;
            // a fixed range needs no random pick
            if (min == max) {
                return Long.valueOf(min);
            }
            return strategy.pick(min, max);
        }
        return (Long)result;
    }
}
