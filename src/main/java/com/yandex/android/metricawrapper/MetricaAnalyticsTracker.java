/*
 * Sends every tracker call to the application's main reporter through the static YandexMetrica and
 * YandexMetricaInternal entry points. The public constructor activates that reporter with the
 * given key, so creating this tracker affects the whole process. The protected no-argument
 * constructor skips activation and leaves mApiKey null. Event parameters are copied into a new
 * map, and user info is converted to the SDK's type before it is sent.
 */
package com.yandex.android.metricawrapper;

import android.app.Activity;
import android.content.Context;

import com.yandex.android.appanalytics.AppAnalyticsTracker;
import com.yandex.android.appanalytics.UserInfo;
import com.yandex.metrica.YandexMetrica;
import com.yandex.metrica.YandexMetricaConfig;
import com.yandex.metrica.YandexMetricaInternal;

import java.util.HashMap;
import java.util.Map;

/**
 * Использует основной репортер appMetrica приложения
 */
public class MetricaAnalyticsTracker implements AppAnalyticsTracker {
    /**
     * Holds the key used for activation; it is null when the protected constructor is used.
     */
    protected String mApiKey = null;

    protected MetricaAnalyticsTracker() {
        super();
    }

    public MetricaAnalyticsTracker(final Context context, String apiKey) {
        mApiKey = apiKey;
        YandexMetricaConfig yMConfig = YandexMetricaConfig.newConfigBuilder(apiKey).build();
        YandexMetrica.activate(context, yMConfig);
    }

    @Override
    public final void onStartSession(final Activity activity) {
        YandexMetrica.resumeSession(activity);
    }

    @Override
    public final void onEndSession(final Activity activity) {
        YandexMetrica.pauseSession(activity);
    }

    @Override
    public final void trackEvent(final String eventName) {
        YandexMetrica.reportEvent(eventName);
    }

    @Override
    public final void trackEvent(final String eventName, final Map<String, ?> parameters) {
        // A null map becomes an empty HashMap; a map such as {"screen"->"main"} becomes a new map
        // with the same entry.
        final Map<String, Object> clonedParameters = cloneParameters(parameters);
        YandexMetrica.reportEvent(eventName, clonedParameters);
    }

    @Override
    public void setUserInfo(UserInfo userInfo) {
        YandexMetricaInternal.setUserInfo(toMetricaUserInfo(userInfo));
    }

    @Override
    public void trackUserInfo(UserInfo userInfo) {
        YandexMetricaInternal.reportUserInfoEvent(toMetricaUserInfo(userInfo));
    }

    @Override
    public void putAppEnvironmentValue(String key, String value) {
        YandexMetricaInternal.putAppEnvironmentValue(key, value);
    }


    /**
     * Копирует данные из параметров.
     */
    private static Map<String, Object> cloneParameters(final Map<String, ?> parameters) {
        final Map<String, Object> result;
        if (parameters == null) {
            result = new HashMap<String, Object>();
        } else {
            result = new HashMap<String, Object>(parameters);
        }
        return result;
    }

    /**
     * Returns null for null input; otherwise returns a new SDK UserInfo with the id, options and
     * type copied field by field.
     */
    private static com.yandex.metrica.UserInfo toMetricaUserInfo(UserInfo userInfo) {
        com.yandex.metrica.UserInfo metricaUserInfo = null;
        if (userInfo != null) {
            metricaUserInfo = new com.yandex.metrica.UserInfo();
            metricaUserInfo.setUserId(userInfo.getId());
            metricaUserInfo.setOptions(userInfo.getOptions());
            metricaUserInfo.setType(userInfo.getType());
        }
        return metricaUserInfo;
    }

}
