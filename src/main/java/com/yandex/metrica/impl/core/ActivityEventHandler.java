/*
 * Handles the activity events of an ActivityLifecycleController: keeps the activity that was
 * paused last.
 */
package com.yandex.metrica.impl.core;

import android.app.Activity;

class ActivityEventHandler {
    private final ActivityStateCallback stateCallback;
    private final JsonCallback callback;
    private Activity pausedActivity;

    ActivityEventHandler(ActivityStateCallback stateCallback, JsonCallback callback) {
        this.stateCallback = stateCallback;
        this.callback = callback;
    }

    synchronized void onActivityPaused(Activity activity) {
        pausedActivity = activity;
    }
}
