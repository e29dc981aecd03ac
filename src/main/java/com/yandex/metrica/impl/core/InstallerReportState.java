/*
 * Whether a component has reported its app's installer (the first-activation or update event),
 * kept in the component's preferences so that it is reported once.
 */
package com.yandex.metrica.impl.core;

import android.content.SharedPreferences;

public class InstallerReportState {

    private static final String KEY_REPORTED = "installer_reported";

    private final SharedPreferences storage;

    InstallerReportState(SharedPreferences storage) {
        this.storage = storage;
    }

    public boolean isReported() {
        return storage.getBoolean(KEY_REPORTED, false);
    }

    public void markReported() {
        storage.edit().putBoolean(KEY_REPORTED, true).apply();
    }
}
