/*
 * Builds an event's SessionInfo from its session fields: the decimal session id, the session
 * type's AppStateCodes code, start, end and state. Without a numeric session id there is none.
 */
package com.yandex.metrica.impl.core;

class DefaultFieldResolver implements FieldResolver {

    private final AppStateCodes typeCodes = new AppStateCodes();

    @Override
    public ReportProto.Session.Event.SessionInfo resolve(String sessionId, SessionType sessionType,
                                                         Long sessionStart, Long sessionEnd,
                                                         Integer sessionState) {
        ReportProto.Session.Event.SessionInfo info = new ReportProto.Session.Event.SessionInfo();
        try {
            info.id = Long.parseLong(sessionId);
        } catch (NumberFormatException e) {
            return null;
        }
        if (sessionType != null) {
            info.type = typeCodes.get(sessionType.name());
        }
        info.start = sessionStart == null ? 0L : sessionStart;
        info.end = sessionEnd == null ? 0L : sessionEnd;
        info.state = sessionState == null ? 0 : sessionState;
        return info;
    }
}
