/*
 * Sends analytics through a separate library reporter taken from YandexMetricaInternal instead of
 * the application's main reporter. The constructor picks the debug key for a debuggable app,
 * initializes the internal SDK, activates a reporter with that key and the report limit, and keeps
 * it for every later call. Session calls are also sent to the main reporter when the proxy flag is
 * set and p.iifa() returns true. User info is also sent whenever p.iifa() returns true.
 */
package com.yandex.android.metricawrapper;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.yandex.android.appanalytics.AppAnalyticsTracker;
import com.yandex.android.appanalytics.UserInfo;
import com.yandex.metrica.IReporterInternal;
import com.yandex.metrica.ReporterInternalConfig;
import com.yandex.metrica.YandexMetrica;
import com.yandex.metrica.YandexMetricaInternal;
import com.yandex.metrica.p;

import java.util.HashMap;
import java.util.Map;

/**
 * Использует либу appmetrica для library-sdk приложений
 */
public class LibraryMetricaAnalyticsTracker implements AppAnalyticsTracker {

    /**
     * Set once in the constructor and dereferenced by every tracking method.
     */
    IReporterInternal mReporter;
    /**
     * False by default; the factory turns it on for the AM tracker, which makes session calls also
     * resume and pause the main reporter.
     */
    private boolean mShouldProxySessionToMainReporter;

    public LibraryMetricaAnalyticsTracker(final Context appContext, final String apiKey, String debugApiKey, final int maxReportsInDatabaseCount) {
        String resultedApiKey = apiKey;
        // A debuggable build reports under debugApiKey, so debug and release builds send their
        // data under different keys.
        if (isDebugApp(appContext)) {
            resultedApiKey = debugApiKey;
        }
        // Initialization comes before activation, and the reporter is then looked up by the same
        // resolved key that was activated.
        YandexMetricaInternal.initialize(appContext);
        ReporterInternalConfig config = ReporterInternalConfig.newBuilder(resultedApiKey).withMaxReportsInDatabaseCount(maxReportsInDatabaseCount).build();
        YandexMetricaInternal.activateReporter(appContext, config);
        mReporter = YandexMetricaInternal.getReporter(appContext, resultedApiKey);

    }

    void setShouldProxySessionToMainReporter(boolean shouldProxySessionToMainReporter) {
        mShouldProxySessionToMainReporter = shouldProxySessionToMainReporter;
    }

    /**
     * For example, flags with the debuggable bit set give a nonzero AND and so return true; other
     * bits alone give 0 and false.
     */
    private boolean isDebugApp(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    @Override
    public final void onStartSession(final Activity activity) {
        mReporter.resumeSession();
        if (mShouldProxySessionToMainReporter && p.iifa()) {
            YandexMetrica.resumeSession(activity);
        }
    }

    @Override
    public final void onEndSession(final Activity activity) {
        mReporter.pauseSession();
        if (mShouldProxySessionToMainReporter && p.iifa()) {
            YandexMetrica.pauseSession(activity);
        }
    }

    @Override
    public final void trackEvent(final String eventName) {
        mReporter.reportEvent(eventName);
    }

    @Override
    public final void trackEvent(final String eventName, final Map<String, ?> parameters) {
        // The copy is a new HashMap, so later changes to the caller's map don't reach the
        // reporter, though the values themselves are shared; a null map becomes an empty one.
        final Map<String, Object> clonedParameters = cloneParameters(parameters);
        mReporter.reportEvent(eventName, clonedParameters);
    }

    @Override
    public void setUserInfo(UserInfo userInfo) {
        // toMetricaUserInfo runs once for each target, so each reporter gets its own object; null
        // input passes through as null.
        mReporter.setUserInfo(toMetricaUserInfo(userInfo));

        if (p.iifa()) {
            YandexMetricaInternal.setUserInfo(toMetricaUserInfo(userInfo));
        }
    }

    @Override
    public void trackUserInfo(UserInfo userInfo) {
        mReporter.reportUserInfoEvent(toMetricaUserInfo(userInfo));
        if (p.iifa()) {
            YandexMetricaInternal.reportUserInfoEvent(toMetricaUserInfo(userInfo));
        }
    }

    @Override
    public void putAppEnvironmentValue(String key, String value) {
        mReporter.putAppEnvironmentValue(key, value);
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
