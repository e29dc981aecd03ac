/*
 * A thread as it was when its stack was taken: name, priority, id, group name, the ordinal of its
 * state, and its frames (null when no trace was taken).
 */
package com.yandex.metrica.impl.core;

import java.util.List;

public class ThreadSnapshot {

    public final String name;
    public final int priority;
    public final long id;
    public final String groupName;
    public final int state;
    public final List<StackTraceElement> frames;

    public ThreadSnapshot(String name, int priority, long id, String groupName, int state,
                          List<StackTraceElement> frames) {
        this.name = name;
        this.priority = priority;
        this.id = id;
        this.groupName = groupName;
        this.state = state;
        this.frames = frames;
    }
}
