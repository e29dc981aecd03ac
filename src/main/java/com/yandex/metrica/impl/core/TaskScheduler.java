/*
 * Schedules a runnable by a config it is given, and cancels what it scheduled.
 */
package com.yandex.metrica.impl.core;

public interface TaskScheduler<T> {

    void cancel();

    void schedule(Runnable runnable, T config);
}
