/*
 * Makes the events of the sender's queued requests. Most are bare: the request's callback fills
 * in the value when the request goes out.
 */
package com.yandex.metrica.impl.core;

final class ServiceEvents {

    private ServiceEvents() {
    }

    static ReportEvent createInitialEvent() {
        return new ReportEvent(EventFactory.EventType.EVENT_TYPE_INIT);
    }

    static ReportEvent createValueEvent(String value, ReportLogger logger) {
        return EventFactory.createEvent(EventFactory.EventType.EVENT_TYPE_VALUE, logger).withValue(value);
    }

    static ReportEvent createCustomEvent(String name, String value) {
        return new ReportEvent(EventFactory.EventType.EVENT_TYPE_CUSTOM).withName(name).withValue(value);
    }

    static ReportEvent createClientMessageEvent() {
        return new ReportEvent(EventFactory.EventType.EVENT_TYPE_CLIENT_MESSAGE);
    }

    static ReportEvent createTrackingEvent(ReportLogger logger) {
        return EventFactory.createEvent(EventFactory.EventType.EVENT_TYPE_TRACKING, logger);
    }

    static ReportEvent createBatchEvent(ReportLogger logger) {
        return EventFactory.createEvent(EventFactory.EventType.EVENT_TYPE_BATCH, logger);
    }
}
