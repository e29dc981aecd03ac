/*
 * Picks a delay at random between min and max, both included.
 */
package com.yandex.metrica.impl.core;

import java.util.concurrent.ThreadLocalRandom;

class IntervalRandomizer {

    Long pick(long min, long max) {
        return ThreadLocalRandom.current().nextLong(min, max + 1);
    }
}
