/*
 * The event an account's saving or update is reported and announced under; its value names the
 * way the account came (PassportConstants.getEventName).
 */
package com.yandex.passport.internal.analytics.event;

import com.yandex.passport.analytics.AnalyticsTrackerEvent;

public class AccountsUpdatingEvent extends AnalyticsTrackerEvent.AnalyticsEvent {

    public AccountsUpdatingEvent(String name) {
        value = name;
    }
}
