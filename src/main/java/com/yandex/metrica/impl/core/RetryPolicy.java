/*
 * How send attempts back off after failures: the delay grows with the exponential multiplier, up
 * to the maximum interval, both in seconds.
 */
package com.yandex.metrica.impl.core;

public class RetryPolicy {

    public final int maxInterval;
    public final int exponentialMultiplier;

    public RetryPolicy(int maxInterval, int exponentialMultiplier) {
        this.maxInterval = maxInterval;
        this.exponentialMultiplier = exponentialMultiplier;
    }
}
