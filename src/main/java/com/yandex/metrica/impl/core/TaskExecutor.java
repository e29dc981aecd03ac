/*
 * Runs the library's tasks one at a time, now or after a delay; cancel drops a task that has not
 * started yet.
 */
package com.yandex.metrica.impl.core;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public interface TaskExecutor {
    void execute(Runnable runnable);

    void executeDelayed(Runnable runnable, long delayMillis);

    void executeDelayed(Runnable runnable, long delay, TimeUnit unit);

    void cancel(Runnable runnable);

    boolean isRunning();

    <T> Future<T> submit(Callable<T> callable);
}
