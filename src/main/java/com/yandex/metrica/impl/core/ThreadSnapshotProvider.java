/*
 * Supplies StackTraceCollector with stack traces of all live threads from
 * Thread.getAllStackTraces, and with the main thread taken from the main Looper.
 */
package com.yandex.metrica.impl.core;

import android.os.Looper;

import java.util.Map;

class ThreadSnapshotProvider implements StackTraceCollector.ThreadSource
{
    @Override
    public Map<Thread, StackTraceElement[]> getAllStackTraces()
    {
        return Thread.getAllStackTraces();
    }

    @Override
    public Thread getMainThread()
    {
        return Looper.getMainLooper().getThread();
    }
}
