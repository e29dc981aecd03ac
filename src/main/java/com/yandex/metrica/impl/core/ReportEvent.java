/*
 * One event on its way to the metrics service: its type, name, value, the device id, the device's
 * location (while location tracking is on) and extras.
 * toPayload writes it over a copy of the request's parameters, and fromBundle reads such a Bundle
 * back, the API key among the parameters included. The with* methods change this event and
 * return it. On the service side the event is also put in a session.
 */
package com.yandex.metrica.impl.core;

import android.location.Location;
import android.os.Bundle;

public class ReportEvent {

    public static final String KEY_TYPE = "event_type";
    public static final String KEY_NAME = "event_name";
    public static final String KEY_VALUE = "event_value";
    public static final String KEY_DEVICE_ID = "device_id";
    public static final String KEY_EXTRAS = "event_extras";
    public static final String KEY_LOCATION = "event_location";

    final EventFactory.EventType type;
    // The event's name is the label of the report.
    String label;
    String payload;
    private String deviceId;
    private String apiKey;
    // The event's id; nothing gives an event one yet, so it stays null.
    private Long eventId;
    Location location;
    String sessionId;
    SessionType sessionType;
    private final Bundle extras = new Bundle();

    // What the service stores with the event and sends in the report (EventExtractor reads them).
    Long sessionStart;
    Long sessionEnd;
    Integer sessionState;
    String appInfoJson;
    String userInfo;
    String clientId;
    Long numberInSession;
    Long globalNumber;
    Long numberOfType;
    Long time;
    Integer connectionType;
    Integer category;
    Integer extraFlags;
    FirstOccurrenceStatus firstOccurrence;
    EventSource source;
    EventPriority priority;

    public ReportEvent(EventFactory.EventType type) {
        this.type = type;
    }

    public static ReportEvent createEmpty() {
        return new ReportEvent(EventFactory.EventType.EVENT_TYPE_UNDEFINED);
    }

    /**
     * @return the first-activation event for the report it comes with, in the report's session
     */
    public static ReportEvent firstActivationEvent(ReportEvent report) {
        return inSessionOf(new ReportEvent(EventFactory.EventType.EVENT_TYPE_FIRST_ACTIVATION), report);
    }

    /**
     * @return the app-update event for the report it comes with, in the report's session
     */
    public static ReportEvent appUpdateEvent(ReportEvent report) {
        return inSessionOf(new ReportEvent(EventFactory.EventType.EVENT_TYPE_APP_UPDATE), report);
    }

    private static ReportEvent inSessionOf(ReportEvent event, ReportEvent report) {
        event.sessionId = report.sessionId;
        event.sessionType = report.sessionType;
        event.sessionStart = report.sessionStart;
        event.time = report.time;
        event.appInfoJson = report.appInfoJson;
        event.location = report.location;
        return event;
    }

    public static ReportEvent fromBundle(Bundle bundle) {
        ReportEvent event = new ReportEvent(EventFactory.EventType.valueOf(bundle.getString(KEY_TYPE)))
                .withName(bundle.getString(KEY_NAME))
                .withValue(bundle.getString(KEY_VALUE));
        event.setDeviceId(bundle.getString(KEY_DEVICE_ID));
        event.apiKey = bundle.getString(ServiceParams.KEY_API_KEY);
        event.location = bundle.getParcelable(KEY_LOCATION);
        Bundle extras = bundle.getBundle(KEY_EXTRAS);
        if (extras != null) {
            event.extras.putAll(extras);
        }
        return event;
    }

    public ReportEvent withName(String name) {
        this.label = name;
        return this;
    }

    public ReportEvent withValue(String value) {
        this.payload = value;
        return this;
    }

    public ReportEvent withLocation(Location location) {
        this.location = location;
        return this;
    }

    public ReportEvent withPayload(StartupRequest request) {
        request.writeToBundle(extras);
        return this;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public EventFactory.EventType getEventType() {
        return type;
    }

    /**
     * @return the session the service put this event in; null until then
     */
    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public SessionType getSessionType() {
        return sessionType;
    }

    public void setSessionType(SessionType sessionType) {
        this.sessionType = sessionType;
    }

    public String getName() {
        return label;
    }

    public String getValue() {
        return payload;
    }

    public String getDeviceId() {
        return deviceId;
    }

    /**
     * @return the key of the reporter the event was sent for; only known for an event read back
     * by fromBundle
     */
    public String getApiKey() {
        return apiKey;
    }

    public Long getEventId() {
        return eventId;
    }

    /**
     * @param environment the app environment, as the JSON the service stores with the event
     */
    public void setEnvironment(String environment) {
        this.appInfoJson = environment;
    }

    public Bundle getExtras() {
        return extras;
    }

    public Bundle toPayload(Bundle params) {
        Bundle payload = new Bundle(params);
        payload.putString(KEY_TYPE, type.name());
        payload.putString(KEY_NAME, label);
        payload.putString(KEY_VALUE, this.payload);
        payload.putString(KEY_DEVICE_ID, deviceId);
        payload.putParcelable(KEY_LOCATION, location);
        payload.putBundle(KEY_EXTRAS, new Bundle(extras));
        return payload;
    }
}
