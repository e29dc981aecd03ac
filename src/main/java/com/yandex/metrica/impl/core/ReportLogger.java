/*
 * The library's public log for one API key: messages go to logcat under the tag AppMetrica, each
 * prefixed with the key. isEnabled tells whether warnings would be shown, so callers can skip
 * building them.
 */
package com.yandex.metrica.impl.core;

import android.util.Log;

public class ReportLogger {

    private static final String TAG = "AppMetrica";

    private final String prefix;

    public ReportLogger(String apiKey) {
        this.prefix = "[" + apiKey + "] ";
    }

    public boolean isEnabled() {
        return Log.isLoggable(TAG, Log.WARN);
    }

    public void warning(String format, Object... args) {
        Log.w(TAG, prefix + String.format(format, args));
    }

    public void e(String format, Object... args) {
        Log.e(TAG, prefix + String.format(format, args));
    }
}
