/*
 * What goes with an event to the sender: its session, when that session started, when the event
 * was taken, and whether the caller flagged it.
 */
package com.yandex.metrica.impl.core;

public class EventPayload {

    public final String sessionId;
    public final long sessionStartTime;
    public final long eventTime;
    public final boolean flagged;

    public EventPayload(String sessionId, long sessionStartTime, long eventTime, boolean flagged) {
        this.sessionId = sessionId;
        this.sessionStartTime = sessionStartTime;
        this.eventTime = eventTime;
        this.flagged = flagged;
    }
}
