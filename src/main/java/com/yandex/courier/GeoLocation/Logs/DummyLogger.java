/*
 * Logger that drops ordinary messages. For exceptions, it writes a fixed debug line to the Android
 * log and prints the stack trace to standard error.
 */
package com.yandex.courier.GeoLocation.Logs;

import android.util.Log;

public class DummyLogger implements Logger {

    public final String TAG = "DummyGeoLocationLogger";

    @Override
    public void log(String level, String message) {
    }

    @Override
    public void logErrorStacktrace(Throwable exception) {
        Log.d(TAG, "log error stacktrace");
        exception.printStackTrace();
    }
 }
