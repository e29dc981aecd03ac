/*
 * Contract for an analytics backend: Activity-bound session start and end, named events with
 * optional parameters, user info, and app environment key-value pairs.
 */
package com.yandex.android.appanalytics;

import android.app.Activity;

import java.util.Map;

public interface AppAnalyticsTracker {

    void onStartSession(Activity activity);

    void onEndSession(Activity activity);

    void trackEvent(String eventName);

    void trackEvent(String eventName, Map<String, ?> parameters);

    void setUserInfo(UserInfo userInfo);

    void trackUserInfo(UserInfo userInfo);

    void putAppEnvironmentValue(String key, String value);

}
