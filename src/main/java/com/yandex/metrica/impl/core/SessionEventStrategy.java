/*
 * How a session tracker's kind of session treats an event: handleEvent puts it in a session, and
 * the payloads carry that session to the sender.
 */
package com.yandex.metrica.impl.core;

public interface SessionEventStrategy {

    void handleEvent(ReportEvent event);

    EventPayload createPayload(ReportEvent event);

    EventPayload createFlaggedPayload(ReportEvent event);
}
