/*
 * Tells whether an interval has passed since a moment, both in seconds. The description names the
 * moment for whoever reads the check.
 */
package com.yandex.metrica.impl.core;

class TimePassedChecker {

    private final TimeProvider clock;

    TimePassedChecker() {
        this(new SystemTimeProvider());
    }

    TimePassedChecker(TimeProvider clock) {
        this.clock = clock;
    }

    boolean hasTimePassed(long sinceSeconds, long intervalSeconds, String description) {
        return clock.currentTimeSeconds() - sinceSeconds >= intervalSeconds;
    }
}
