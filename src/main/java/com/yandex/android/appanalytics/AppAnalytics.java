/*
 * Sends analytics calls to a list of registered trackers. One process-wide instance, obtained
 * through getInstance, holds the list, and each AppAnalyticsTracker method passes its arguments to
 * every registered tracker in registration order. Every public method is synchronized on that
 * instance, so registration and dispatch never overlap. Trackers must be registered before events
 * are sent, because calls made earlier reach no tracker and are not replayed.
 */
package com.yandex.android.appanalytics;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AppAnalytics implements AppAnalyticsTracker {

    /**
     * This is a lazy holder: the instance is created the first time getInstance touches this
     * class, and class initialization guarantees it is created only once.
     */
    private static class SingletonHolder {
        private static final AppAnalytics INSTANCE = new AppAnalytics();
    }

    private List<AppAnalyticsTracker> trackers = new ArrayList<>();

    private AppAnalytics() {
        // do nothing
    }

    public static AppAnalytics getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public synchronized void registerTracker(AppAnalyticsTracker tracker) {
        // Null trackers are ignored, and so are duplicates by equals, so each tracker receives
        // every call exactly once.
        if (tracker != null && !trackers.contains(tracker)) {
            trackers.add(tracker);
        }
    }

    @Override
    public synchronized void onStartSession(final Activity activity) {
        for (AppAnalyticsTracker tracker : trackers) {
            tracker.onStartSession(activity);
        }
    }

    @Override
    public synchronized void onEndSession(final Activity activity) {
        for (AppAnalyticsTracker tracker : trackers) {
            tracker.onEndSession(activity);
        }
    }

    @Override
    public synchronized void trackEvent(final String eventName) {
        for (AppAnalyticsTracker tracker : trackers) {
            tracker.trackEvent(eventName);
        }
    }

    @Override
    public synchronized void trackEvent(final String eventName, final Map<String, ?> parameters) {
        for (AppAnalyticsTracker tracker : trackers) {
            tracker.trackEvent(eventName, parameters);
        }
    }

    @Override
    public synchronized void setUserInfo(final UserInfo userInfo) {
        for (AppAnalyticsTracker tracker : trackers) {
            tracker.setUserInfo(userInfo);
        }
    }

    @Override
    public synchronized void trackUserInfo(final UserInfo userInfo) {
        for (AppAnalyticsTracker tracker : trackers) {
            tracker.trackUserInfo(userInfo);
        }
    }

    @Override
    public synchronized void putAppEnvironmentValue(String key, String value) {
        for (AppAnalyticsTracker tracker : trackers) {
            tracker.putAppEnvironmentValue(key, value);
        }
    }

}
