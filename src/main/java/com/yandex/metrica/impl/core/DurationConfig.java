/*
 * A duration as the startup response's Duration message keeps it: a value and the length of its
 * unit in seconds.
 */
package com.yandex.metrica.impl.core;

public class DurationConfig {

    public final long value;
    public final int seconds;

    public DurationConfig(long value, int seconds) {
        this.value = value;
        this.seconds = seconds;
    }
}
