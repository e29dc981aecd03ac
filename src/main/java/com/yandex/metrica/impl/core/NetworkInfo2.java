/*
 * Formats a locale as the startup request names it: the language, then an underscore and the
 * country when there is one ("ru_RU", "en"); gives the app's standby bucket.
 */
package com.yandex.metrica.impl.core;

import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.os.Build;

import java.util.Locale;

final class NetworkInfo2 {

    private NetworkInfo2() {
    }

    static String formatLocale(Locale locale) {
        String country = locale.getCountry();
        return country.isEmpty() ? locale.getLanguage() : locale.getLanguage() + "_" + country;
    }

    /**
     * The app's standby bucket as the platform gives it; null before Android 9 or when the
     * platform cannot tell.
     */
    static Integer getState(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return null;
        }
        UsageStatsManager manager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        return manager == null ? null : manager.getAppStandbyBucket();
    }
}
