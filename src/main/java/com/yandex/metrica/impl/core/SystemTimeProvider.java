/*
 * The TimeProvider backed by the system clock.
 */
package com.yandex.metrica.impl.core;

import java.util.concurrent.TimeUnit;

public class SystemTimeProvider implements TimeProvider {

    @Override
    public long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    @Override
    public long currentTimeSeconds() {
        return TimeUnit.MILLISECONDS.toSeconds(currentTimeMillis());
    }
}
