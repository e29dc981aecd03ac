/*
 * Orders threads by name through TextComparison, returning 0 at once when both arguments are the
 * same Thread object.
 */
package com.yandex.metrica.impl.core;

import java.util.Comparator;

class ThreadNameComparator implements Comparator<Thread> {
    final ThreadSnapshotProvider owner;

    ThreadNameComparator(ThreadSnapshotProvider provider) {
        this.owner = provider;
    }

    @Override
    public int compare(Thread thread, Thread other) {
        if (thread == other) {
            return 0;
        }
        return TextComparison.compare(thread.getName(), other.getName());
    }
}
