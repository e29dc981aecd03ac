/*
 * Keeps count of send attempts: whether the next one may start, and the outcome of each.
 */
package com.yandex.metrica.impl.core;

public interface SendAttemptsTracker {

    boolean canSend();

    void reset();

    void recordAttempt();
}
