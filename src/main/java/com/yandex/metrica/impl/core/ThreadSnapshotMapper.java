/*
 * Turns a thread and its stack trace into a ThreadSnapshot that carries the name, priority, id,
 * group name, state ordinal and the frames as a list.
 */
package com.yandex.metrica.impl.core;

import java.util.Arrays;

public class ThreadSnapshotMapper implements
        Combiner<Thread, StackTraceElement[], ThreadSnapshot> {

    @Override
    public ThreadSnapshot apply(Thread thread, StackTraceElement[] stackTraceElements) {
        // The state is stored as its enum ordinal, so NEW is 0 and RUNNABLE is 1. A null trace
        // stays null and does not become an empty list.
        return new ThreadSnapshot(
                thread.getName(),
                thread.getPriority(),
                thread.getId(),
                getThreadGroupName(thread),
                thread.getState().ordinal(),
                stackTraceElements == null ? null : Arrays.asList(stackTraceElements));
    }

    static String getThreadGroupName(final Thread thread) {
        // A terminated thread has no group, so its group name falls back to an empty string.
        String value = "";
        final ThreadGroup threadGroup = thread.getThreadGroup();
        if (threadGroup != null) {
            value = threadGroup.getName();
        }
        return value;
    }
}
