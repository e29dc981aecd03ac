/*
 * Puts a component's reports in sessions and sends them on. While the app is resumed, and after a
 * pause until the foreground session times out, events go into the foreground session; the
 * others go into a background session. Each result goes to the report's listener and to every
 * listener added.
 */
package com.yandex.metrica.impl.core;

import org.json.JSONObject;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class ReportProcessor implements EventSender, SessionTracker.Listener {

    private final ForegroundSessionStrategy foregroundStrategy;
    private final SessionTracker foreground;
    private final SessionTracker background;
    private final EnvironmentProvider environment = new EnvironmentProvider();
    private final List<ReportListener> listeners = new CopyOnWriteArrayList<ReportListener>();
    private ReportEvent reportedEvent;
    private ReportListener reportListener;
    private ReportResult result;
    private boolean resumed;

    public ReportProcessor(ReportContext context) {
        SessionIdProvider idProvider = new SessionIdProvider(context.getStorage());
        EventEncoderProvider encoderProvider = new EventEncoderProvider();
        foregroundStrategy = new ForegroundSessionStrategy(context, idProvider);
        BackgroundSessionStrategy backgroundStrategy = new BackgroundSessionStrategy(context, idProvider);
        // No limit is set on the events of one session.
        foreground = new SessionTracker(foregroundStrategy.getStorage().getPreferences(), foregroundStrategy, this,
                environment, encoderProvider, Integer.MAX_VALUE, this);
        background = new SessionTracker(backgroundStrategy.getStorage().getPreferences(), backgroundStrategy, this,
                environment, encoderProvider, Integer.MAX_VALUE, this);
    }

    public void addListener(ReportListener listener) {
        listeners.add(listener);
    }

    public void removeListener(ReportListener listener) {
        listeners.remove(listener);
    }

    public void updateConfig(ComponentConfig config) {
        environment.update(config.appEnvironment);
    }

    public synchronized void report(ReportEvent event, ReportListener listener) {
        SessionTracker tracker = resumed || foregroundStrategy.isSessionAlive() ? foreground : background;
        reportedEvent = event;
        reportListener = listener;
        try {
            tracker.processEvent(event);
            tracker.reportEvent(event);
        } finally {
            reportedEvent = null;
            reportListener = null;
        }
    }

    /**
     * The app is resumed: the foreground session goes on, or a new one starts.
     */
    public synchronized void resumeSession() {
        resumed = true;
        foregroundStrategy.touchSession();
    }

    /**
     * The app is paused: the foreground session's timeout counts from now. A pause that follows no
     * resume changes nothing.
     */
    public synchronized void pauseSession() {
        if (resumed) {
            resumed = false;
            foregroundStrategy.touchSession();
            foreground.updateLastSessionTime();
        }
    }

    @Override
    public void send(byte[] data, EventFactory.EventType type, EventPayload payload,
                     EnvironmentProvider.Snapshot environment, SessionStorage sessionStorage) {
        // What is stored with the event: its time, its session's start and the app environment.
        reportedEvent.time = payload.eventTime;
        reportedEvent.sessionStart = payload.sessionStartTime;
        reportedEvent.appInfoJson = new JSONObject(environment.values).toString();
        result = new ReportResult(reportedEvent, data, payload, environment);
    }

    @Override
    public void onComplete() {
        Set<ReportListener> targets = new LinkedHashSet<ReportListener>(listeners);
        if (reportListener != null) {
            targets.add(reportListener);
        }
        for (ReportListener target : targets) {
            target.onReportResult(result);
        }
    }
}
