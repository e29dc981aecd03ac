/*
 * Takes the stacks of the process's threads. ThreadSource is where the threads and their stacks
 * come from.
 */
package com.yandex.metrica.impl.core;

import java.util.Map;

final class StackTraceCollector {

    private StackTraceCollector() {
    }

    interface ThreadSource {

        Map<Thread, StackTraceElement[]> getAllStackTraces();

        Thread getMainThread();
    }
}
