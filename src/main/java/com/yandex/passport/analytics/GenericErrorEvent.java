/*
 * Event whose value is the bare ERROR string, with no family prefix.
 */
package com.yandex.passport.analytics;

public final class GenericErrorEvent extends AnalyticsTrackerEvent.AnalyticsEvent {
    public GenericErrorEvent() {
        value = AnalyticsTrackerEvent.ERROR;
    }
}
