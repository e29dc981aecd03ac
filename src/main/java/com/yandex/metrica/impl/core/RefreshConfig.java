/*
 * How often cell and wifi data may be refreshed: a limit for each side, or null for a side the
 * server did not configure.
 */
package com.yandex.metrica.impl.core;

public class RefreshConfig {

    public final Limits cell;
    public final Limits wifi;

    public RefreshConfig(Limits cell, Limits wifi) {
        this.cell = cell;
        this.wifi = wifi;
    }

    /**
     * At most eventCount refreshes in each period of periodSeconds.
     */
    public static class Limits {

        public final int eventCount;
        public final long periodSeconds;

        public Limits(int eventCount, long periodSeconds) {
            this.eventCount = eventCount;
            this.periodSeconds = periodSeconds;
        }
    }
}
