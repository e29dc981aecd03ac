/*
 * Tracks whether the app is suspended. suspend() sets the suspended state and the AppStateTracker
 * onResume callback clears it. Each change is forwarded to an optional ApplicationStatusCallback.
 */
package com.yandex.metrica.impl.core;

import com.yandex.metrica.AppStateTracker;
import com.yandex.pulse.ApplicationStatusMonitor;

/** Implementation of the ApplicationStatusMonitor interface. */
public class AppStatusMonitor
    implements ApplicationStatusMonitor, AppStateTracker.Listener {
    /**
     * Starts true, so isSuspended reports suspended until the first onResume arrives.
     */
    private volatile boolean suspended = true;
    private volatile ApplicationStatusCallback callback;

    @Override
    public void suspend() {
        suspended = true;
        // Read once into a local so that a concurrent setCallback(null) cannot clear it between
        // the null check and the call.
        ApplicationStatusCallback scopedCallback = callback;
        if (scopedCallback != null) {
            scopedCallback.onSuspend();
        }
    }

    @Override
    public boolean isSuspended() {
        return suspended;
    }

    @Override
    public void onResume() {
        suspended = false;
        ApplicationStatusCallback scopedCallback = callback;
        if (scopedCallback != null) {
            scopedCallback.onResume();
        }
    }

    @Override
    public void setCallback(ApplicationStatusCallback callback) {
        this.callback = callback;
    }
}
