/*
 * Tells whether the owner of a piece of work still runs.
 */
package com.yandex.metrica.impl.core;

public interface RunningStateChecker {

    boolean isRunning();
}
