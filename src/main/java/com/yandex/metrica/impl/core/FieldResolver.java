/*
 * Combines an event's session fields into the SessionInfo sent with it; null sends none.
 */
package com.yandex.metrica.impl.core;

interface FieldResolver {

    ReportProto.Session.Event.SessionInfo resolve(String sessionId, SessionType sessionType,
                                                  Long sessionStart, Long sessionEnd, Integer sessionState);
}
