/*
 * Makes the events the sender sends, one type each, and writes every new event to the reporter's
 * public log. Binary bodies go as the Base64 text of their bytes.
 */
package com.yandex.metrica.impl.core;

public final class EventFactory {

    public enum EventType {
        EVENT_TYPE_UNDEFINED,
        EVENT_TYPE_INIT,
        EVENT_TYPE_STARTUP,
        EVENT_TYPE_REGULAR,
        EVENT_TYPE_CUSTOM,
        EVENT_TYPE_VALUE,
        EVENT_TYPE_LEGACY,
        EVENT_TYPE_REQUEST_DATA,
        EVENT_TYPE_CLIENT_MESSAGE,
        EVENT_TYPE_TRACKING,
        EVENT_TYPE_BATCH,
        EVENT_TYPE_ERROR,
        EVENT_TYPE_EXCEPTION_UNHANDLED,
        EVENT_TYPE_PAYLOAD,
        EVENT_TYPE_ATTRIBUTE,
        EVENT_TYPE_BYTES,
        EVENT_TYPE_IDENTITY,
        EVENT_TYPE_SET_USER_INFO,
        EVENT_TYPE_USER_INFO,
        EVENT_TYPE_SET_USER_PROFILE_ID,
        EVENT_TYPE_USER_PROFILE,
        EVENT_TYPE_REVENUE,
        EVENT_TYPE_ECOMMERCE,
        EVENT_TYPE_APP_ENVIRONMENT_UPDATED,
        EVENT_TYPE_APP_ENVIRONMENT_CLEARED,
        EVENT_TYPE_STATBOX,
        EVENT_TYPE_DIAGNOSTIC,
        EVENT_TYPE_DIAGNOSTIC_STATBOX,
        EVENT_TYPE_SET_STATISTICS_SENDING,
        EVENT_TYPE_SEND_EVENTS_BUFFER,
        EVENT_TYPE_SESSION_CONFIG,
        EVENT_TYPE_FIRST_ACTIVATION,
        EVENT_TYPE_APP_UPDATE
    }

    private EventFactory() {
    }

    public static ReportEvent createEvent(EventType type, ReportLogger logger) {
        if (logger.isEnabled()) {
            logger.warning("Event received: %s", type.name());
        }
        return new ReportEvent(type);
    }

    @Deprecated
    public static ReportEvent createLegacyEvent(String value, ReportLogger logger) {
        return createEvent(EventType.EVENT_TYPE_LEGACY, logger).withValue(value);
    }

    public static ReportEvent createRequestDataEvent(RequestData data, ReportLogger logger) {
        return createEvent(EventType.EVENT_TYPE_REQUEST_DATA, logger).withValue(data.getValue());
    }

    public static ReportEvent createErrorEvent(String name, byte[] error, ReportLogger logger) {
        return createEvent(EventType.EVENT_TYPE_ERROR, logger).withName(name).withValue(ByteEncoder.encode(error));
    }

    public static ReportEvent createPayloadEvent(byte[] payload, ReportLogger logger) {
        return createEvent(EventType.EVENT_TYPE_PAYLOAD, logger).withValue(ByteEncoder.encode(payload));
    }

    public static ReportEvent createAttributeEvent(String name, byte[] attributes, ReportLogger logger) {
        return createEvent(EventType.EVENT_TYPE_ATTRIBUTE, logger).withName(name).withValue(ByteEncoder.encode(attributes));
    }

    public static ReportEvent createBytesEvent(String encodedBytes, ReportLogger logger) {
        return createEvent(EventType.EVENT_TYPE_BYTES, logger).withValue(encodedBytes);
    }

    /**
     * @return a payload event named by the name, written to the log of the reporter behind the key
     * ("" for the main one)
     */
    public static ReportEvent createReport(String name, byte[] payload, String apiKey) {
        return createPayloadEvent(payload, LoggerStorage.getLogger(apiKey)).withName(name);
    }

    public static ReportEvent createIdentityEvent(String identity, ReportLogger logger) {
        return createEvent(EventType.EVENT_TYPE_IDENTITY, logger).withValue(identity);
    }

    /**
     * @return whether an event of this type is about the device, so the device id goes with it
     */
    public static boolean needsDeviceId(EventType type) {
        return type == EventType.EVENT_TYPE_IDENTITY || type == EventType.EVENT_TYPE_STARTUP;
    }
}
