/*
 * Tells the metrics library whether the application is in the background (suspended) and calls
 * back when that changes.
 */
package com.yandex.pulse;

public interface ApplicationStatusMonitor {

    interface ApplicationStatusCallback {
        void onSuspend();

        void onResume();
    }

    boolean isSuspended();

    void setCallback(ApplicationStatusCallback callback);
}
