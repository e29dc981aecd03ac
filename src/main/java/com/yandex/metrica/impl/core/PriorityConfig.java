/*
 * The location client's priority for a window of time, from startMs to endMs.
 */
package com.yandex.metrica.impl.core;

import com.yandex.metrica.gpllibrary.LocationClient;

class PriorityConfig {

    final LocationClient.Priority priority;
    final long startMs;
    final long endMs;

    PriorityConfig(LocationClient.Priority priority, long startMs, long endMs) {
        this.priority = priority;
        this.startMs = startMs;
        this.endMs = endMs;
    }
}
