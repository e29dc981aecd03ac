/*
 * When a session's reports may go: Helper allows one once the start delay has passed since it was
 * made and the interval since the last report (all in seconds).
 */
package com.yandex.metrica.impl.core;

final class SessionPolicy {

    private SessionPolicy() {
    }

    static class Helper {

        private final TimeProvider timeProvider = new SystemTimeProvider();
        private final long startTime = timeProvider.currentTimeSeconds();

        boolean isReportAllowed(long startDelay, long interval, long lastReportTime) {
            long now = timeProvider.currentTimeSeconds();
            return now - startTime >= startDelay && now - lastReportTime >= interval;
        }
    }
}
