/*
 * Deferred task that, when run, passes the stored activity to resumeActivity on the owner's core,
 * fetching the core at run time rather than at construction.
 */
package com.yandex.metrica.impl.core;

import android.app.Activity;

class ActivityResumeRunnable implements Runnable {

    final ReporterImpl owner;

    final Activity activity;

    ActivityResumeRunnable(final ReporterImpl owner, final Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void run() {
        owner.getCore().resumeActivity(activity);
    }
}
