/*
 * Builds preconfigured trackers. One is bound to the application's main reporter with a
 * caller-supplied key; the library trackers use fixed release and debug keys and keep at most one
 * report in their database. The AM tracker also mirrors session start and end to the main
 * reporter.
 */
package com.yandex.android.metricawrapper;

import android.content.Context;

import com.yandex.android.appanalytics.AppAnalyticsTracker;

public class AppMetricaTrackersFactory {

     public static final AppAnalyticsTracker createTrackerForApplication(Context context, String apiKey) {
        return new MetricaAnalyticsTracker(context, apiKey);
    }

    public static final AppAnalyticsTracker createTrackerForAm(Context context) {
        LibraryMetricaAnalyticsTracker appLibraryMetricaReporter
                = new LibraryMetricaAnalyticsTracker(context, "<AM_API_KEY>", "<AM_DEBUG_API_KEY>", 1);
        appLibraryMetricaReporter.setShouldProxySessionToMainReporter(true);
        return appLibraryMetricaReporter;
    }

    public static final AppAnalyticsTracker createTrackerForPromolibrary(Context context) {
        return new LibraryMetricaAnalyticsTracker(context, "<PROMOLIBRARY_API_KEY>", "<PROMOLIBRARY_DEBUG_API_KEY>", 1);
    }
}
