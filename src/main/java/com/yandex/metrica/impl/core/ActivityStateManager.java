/*
 * Passes the activities the lifecycle manager sees to the main reporter's core on the reporter's
 * executor: a resumed activity resumes the session, a paused one pauses it.
 */
package com.yandex.metrica.impl.core;

import android.app.Activity;

public class ActivityStateManager {

    final ReporterCore lifecycleHandler;
    private final TaskExecutor executor;

    ActivityStateManager(ReporterCore lifecycleHandler, TaskExecutor executor) {
        this.lifecycleHandler = lifecycleHandler;
        this.executor = executor;
    }

    public void resumeActivity(Activity activity) {
        executor.execute(new ActivityTask(this, activity));
    }

    public void pauseActivity(Activity activity) {
        executor.execute(new ActivityPauseTask(this, activity));
    }
}
