/*
 * A session strategy for one kind of session: an event goes into the live session of that kind,
 * or into a new one with the next id when the last one timed out. The payloads carry the session
 * and its start time.
 */
package com.yandex.metrica.impl.core;

public abstract class AbstractSessionStrategy implements SessionEventStrategy {

    protected final ReportContext context;
    private final SessionIdProvider idProvider;
    private final SessionStorage storage;
    private final SessionConfig config;
    protected final AppEnvironment environment;
    private final TimeProvider clock;

    protected AbstractSessionStrategy(ReportContext context, SessionIdProvider idProvider, SessionStorage storage,
                                      SessionConfig config, AppEnvironment environment, TimeProvider clock) {
        this.context = context;
        this.idProvider = idProvider;
        this.storage = storage;
        this.config = config;
        this.environment = environment;
        this.clock = clock;
    }

    public SessionStorage getStorage() {
        return storage;
    }

    public boolean isSessionAlive() {
        return storage.getLiveSessionId(clock.currentTimeMillis(), config.getSessionTimeout() * 1000L) != null;
    }

    /**
     * Continues the live session or starts a new one, and counts now as its last event.
     */
    public synchronized String touchSession() {
        long now = clock.currentTimeMillis();
        String id = storage.getLiveSessionId(now, config.getSessionTimeout() * 1000L);
        if (id == null) {
            id = idProvider.nextSessionId();
            storage.start(id, now);
        } else {
            storage.touch(now);
        }
        return id;
    }

    @Override
    public void handleEvent(ReportEvent event) {
        event.setSessionId(touchSession());
        event.setSessionType(config.getType());
    }

    @Override
    public EventPayload createPayload(ReportEvent event) {
        return createPayload(event, false);
    }

    @Override
    public EventPayload createFlaggedPayload(ReportEvent event) {
        return createPayload(event, true);
    }

    private EventPayload createPayload(ReportEvent event, boolean flagged) {
        return new EventPayload(event.getSessionId(), storage.getPreferences().getSessionStartTime(),
                clock.currentTimeMillis(), flagged);
    }
}
