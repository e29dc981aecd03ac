/*
 * Numbers for the names of the library's threads.
 */
package com.yandex.metrica.impl.core;

import java.util.concurrent.atomic.AtomicInteger;

final class ThreadUtils {

    private static final AtomicInteger THREAD_IDS = new AtomicInteger();

    private ThreadUtils() {
    }

    static int nextThreadId() {
        return THREAD_IDS.incrementAndGet();
    }
}
