/*
 * Sends report events through an EventSender and keeps session bookkeeping. Each send fills in
 * session id and type from SessionPreferences, encodes the event with an encoder chosen for that
 * event, adds an environment snapshot and a strategy-built payload, then calls the listener. Last
 * event time, last session time and event count are read from the preferences once at
 * construction, then updated in memory and committed back whenever they change.
 */
package com.yandex.metrica.impl.core;

import android.text.TextUtils;

public class SessionTracker {

    public interface Listener {
        void onComplete();
    }

    private final EventSender sender;
    private final TimeProvider clock;
    private final SessionStorage sessionStorage;
    private final SessionPreferences sessionConfig;
    private final SessionEventStrategy reporter;
    private final EnvironmentProvider environment;
    private final EventEncoderProvider eventEncoder;
    private final int eventLimit;
    private Listener listener;

    private long lastEventTime;
    private long lastSessionTime;
    private int eventCount;

    public SessionTracker(final SessionPreferences sessionConfig,
                          final SessionEventStrategy sessionEventStrategy,
                          final EventSender sender,
                          final EnvironmentProvider environment,
                          final EventEncoderProvider eventEncoder,
                          final int eventLimit,
                          final Listener listener) {
        // Uses a SessionStorage built from the same preferences and the system clock.
        this(
            sessionConfig,
            sessionEventStrategy,
            sender,
            environment,
            eventEncoder,
            eventLimit,
            listener,
            new SessionStorage(sessionConfig),
            new SystemTimeProvider()
        );
    }

    public SessionTracker(SessionPreferences appMetricaImpl,
                          final SessionEventStrategy sessionEventStrategy,
                          final EventSender sender,
                          final EnvironmentProvider environment,
                          final EventEncoderProvider eventEncoder,
                          final int eventLimit,
                          final Listener listener,
                          final SessionStorage sessionStorage,
                          final TimeProvider clock) {
        this.sessionConfig = appMetricaImpl;
        this.reporter = sessionEventStrategy;
        this.sender = sender;
        this.environment = environment;
        this.eventEncoder = eventEncoder;
        this.eventLimit = eventLimit;
        this.sessionStorage = sessionStorage;
        this.clock = clock;
        this.listener = listener;
        // A missing last event time reads as 0, so isSessionExpired then measures elapsed time
        // from 0.
        lastEventTime = appMetricaImpl.getLastEventTime(0L);
        lastSessionTime = appMetricaImpl.getLastSessionTime();
        eventCount = appMetricaImpl.getEventCount();
    }

    public void processEvent(final ReportEvent event) {
        reporter.handleEvent(event);
    }

    public void reportEvent(final ReportEvent event) {
        sendEvent(event, reporter.createPayload(event));
    }

    public void reportNewSession(final ReportEvent event) {
        reportEvent(event);
        // The event is sent first and the counter reset after, so a send that throws leaves the
        // count unchanged.
        resetEventCount();
    }

    public void reportStartedSession(final ReportEvent event) {
        reportEvent(event);
        markSessionStart();
    }

    public void reportEndedSession(final ReportEvent event) {
        reportEvent(event);
        updateLastSessionTime();
    }

    public void reportWithFlags(final ReportEvent event) {
        sendEvent(event, reporter.createFlaggedPayload(event));
    }

    private void markSessionStart() {
        final long current = clock.currentTimeMillis();
        lastEventTime = current;
        // Committed at once so a new tracker, which reloads this value in its constructor, sees
        // the session start.
        sessionConfig.putLastEventTime(current).commit();
    }

    public void sendEvent(ReportEvent event, final EventPayload payload) {
        // The stored session id is used only when the event has none of its own
        if (TextUtils.isEmpty(event.getSessionId())) {
            event.setSessionId(sessionConfig.getSessionId());
        }
        event.setSessionType(sessionConfig.getSessionType());
        final EnvironmentProvider.Snapshot environmentSnapshot = environment.getSnapshot();
        final EventEncoder transaction = eventEncoder.getEncoder(event);
        sender.send(
                transaction.encode(event),
                event.getEventType(),
                payload,
                environmentSnapshot,
                sessionStorage
        );
        // Called unguarded after every send, so listener must be non-null.
        listener.onComplete();
    }

    public void resetEventCount() {
        // Sets the count to eventLimit itself, not zero, and persists it.
        eventCount = eventLimit;
        sessionConfig.putEventCount(eventCount).commit();
    }

    public void updateLastSessionTime() {
        final long current = clock.currentTimeMillis();
        lastSessionTime = current;
        sessionConfig.putLastSessionTime(current).commit();
    }

    public boolean isEventLimitReached() {
        // Strict comparison: true only while eventCount is below eventLimit, so it is false right
        // after resetEventCount.
        return eventCount < eventLimit;
    }

    public boolean isSessionExpired() {
        // Strict comparison: an event exactly SESSION_TIMEOUT ms ago is not yet expired; one
        // millisecond later it is.
        return clock.currentTimeMillis() - lastEventTime > SessionDefaults.SESSION_TIMEOUT;
    }

    public long getLastSessionTime() {
        return lastSessionTime;
    }
}
