/*
 * The library's one clock: wall-clock time in milliseconds and in seconds.
 */
package com.yandex.metrica.impl.core;

public interface TimeProvider {
    long currentTimeMillis();

    long currentTimeSeconds();
}
