/*
 * The startup state: what the startup server last gave this device (its identifiers, the retry
 * policy of sending, the collecting flags, the startup config) and the events it asked to send
 * together, each as a request of its own. The events' constructor gives a state with no identifiers.
 * sdkFingerprint stays null until fingerprinting comes in; so does url, the address of the SDK list
 * that fingerprinting loads (the startup answer gives none yet).
 */
package com.yandex.metrica.impl.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EventBatch {

    final List<BatchEvent> events;
    public final String deviceId;
    public final String uuid;
    public final String deviceIdHash;
    public final RetryPolicy retryPolicy;
    public final long lastStartupTime;
    final StartupConfig startupConfig;
    public final String sdkFingerprint;
    /**
     * The collecting flags, the UI configs a UI access config is made from and the permissions the
     * startup allows to ask about; nothing sets them yet.
     */
    public CollectingFlags collectingFlags;
    public UiParsingConfig uiParsingConfig;
    public UiEventConfig uiEventSendingConfig;
    public UiEventConfig uiCollectingForBridgeConfig;
    public UiEventConfig uiRawEventSendingConfig;
    public List<String> permissionsConfig;
    public final String url;
    /**
     * The report tasks the startup server gave (ReportTaskScheduler.dispatch); the startup
     * response carries none yet, so the list stays empty.
     */
    final List<ReportTask> reportTasks = new ArrayList<ReportTask>();
    /**
     * The report policy: how many seconds after the start the first report may go, and after a
     * report the next one; the startup answer gives neither yet, so both stay 0.
     */
    public long reportStartDelay;
    public long reportInterval;
    /**
     * The name a report of this state goes under (ReportRequestFactory); the startup answer gives
     * none yet, so it stays null.
     */
    public String payload;

    public EventBatch(List<BatchEvent> events) {
        this(events, null, null, null, null, 0L);
    }

    public EventBatch(List<BatchEvent> events, String deviceId, String uuid, String deviceIdHash,
                      RetryPolicy retryPolicy, long lastStartupTime) {
        this(events, deviceId, uuid, deviceIdHash, retryPolicy, lastStartupTime, null, null);
    }

    EventBatch(List<BatchEvent> events, String deviceId, String uuid, String deviceIdHash,
               RetryPolicy retryPolicy, long lastStartupTime, StartupConfig startupConfig,
               String sdkFingerprint) {
        this.events = events == null ? Collections.<BatchEvent>emptyList() : events;
        this.deviceId = deviceId;
        this.uuid = uuid;
        this.deviceIdHash = deviceIdHash;
        this.retryPolicy = retryPolicy;
        this.lastStartupTime = lastStartupTime;
        this.startupConfig = startupConfig;
        this.sdkFingerprint = sdkFingerprint;
        this.url = null;
    }

    public List<BatchEvent> getEvents() {
        return events;
    }
}
