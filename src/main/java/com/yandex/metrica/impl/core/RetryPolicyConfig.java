/*
 * The retry delays the startup gives: a short, a medium and a long one, each possibly absent.
 */
package com.yandex.metrica.impl.core;

public class RetryPolicyConfig {

    public final DurationConfig shortDelay;
    public final DurationConfig mediumDelay;
    public final DurationConfig longDelay;

    public RetryPolicyConfig(DurationConfig shortDelay, DurationConfig mediumDelay, DurationConfig longDelay) {
        this.shortDelay = shortDelay;
        this.mediumDelay = mediumDelay;
        this.longDelay = longDelay;
    }
}
