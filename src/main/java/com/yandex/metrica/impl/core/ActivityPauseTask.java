/*
 * Runnable that asks the manager's lifecycle handler to pause the captured activity on whichever
 * thread runs it.
 */
package com.yandex.metrica.impl.core;

import android.app.Activity;

class ActivityPauseTask implements Runnable {

    final ActivityStateManager manager;

    final Activity activity;

    @Override
    public void run() {
        manager.lifecycleHandler.pauseSession(activity);
    }

        ActivityPauseTask(ActivityStateManager manager, Activity activity) {
            this.manager = manager;
            this.activity = activity;
        }
}
