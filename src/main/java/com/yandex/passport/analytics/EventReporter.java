/*
 * The library's analytics events, each built from its arguments and sent through AccountContext,
 * which adds the common fields.
 */
package com.yandex.passport.analytics;

import androidx.collection.ArrayMap;

import com.yandex.passport.a.push.PushAccount;
import com.yandex.passport.announce.Announcement;

import java.util.Map;

public class EventReporter {

    public final AccountContext accountContext;

    public EventReporter(AccountContext accountContext) {
        this.accountContext = accountContext;
    }

    /**
     * An accounts-changed announcement this app has sent.
     */
    public void report(Announcement announcement) {
        Map<String, String> data = new ArrayMap<>();
        data.put(AnalyticsTrackerEvent.ACTION, announcement.getAction());
        data.put(AnalyticsTrackerEvent.REASON, announcement.getReason());
        data.put(AnalyticsTrackerEvent.SENDER, announcement.getSender());
        accountContext.postEvent(AnalyticsTrackerEvent.CoreEvent.ANNOUNCEMENT_SENT, data);
    }

    /**
     * A suspicious sign-in push has come for a known account.
     */
    public void reportSuspiciousEnterPush(PushAccount pushAccount) {
        Map<String, String> data = new ArrayMap<>();
        data.put(AnalyticsTrackerEvent.PUSH_ID, pushAccount.getPushId());
        data.put(AnalyticsTrackerEvent.UID, String.valueOf(pushAccount.getUid().getValue()));
        accountContext.postEvent(AnalyticsTrackerEvent.SecurePushEvent.GET_PUSH, data);
    }
}
