/*
 * How often reports may be sent: an optional limit for immediate sending and one for deferred
 * sending, each a count within a window in seconds (kept in the startup response as SendPolicy).
 */
package com.yandex.metrica.impl.core;

public class ThrottlePolicy {

    public final Limit immediate;
    public final Limit deferred;

    public ThrottlePolicy(Limit immediate, Limit deferred) {
        this.immediate = immediate;
        this.deferred = deferred;
    }

    public static class Limit {

        public final int count;
        public final long windowSeconds;

        public Limit(int count, long windowSeconds) {
            this.count = count;
            this.windowSeconds = windowSeconds;
        }
    }
}
