/*
 * Runnable that resumes the session for the activity through the main reporter's core on whichever
 * thread runs it.
 */
package com.yandex.metrica.impl.core;

import android.app.Activity;

class ResumeSessionTask implements Runnable {

    final ReporterImpl reporter;
    final Activity activity;

    ResumeSessionTask(ReporterImpl reporter, Activity activity) {
        this.reporter = reporter;
        this.activity = activity;
    }

    @Override
    public void run() {
        reporter.getCore().resumeSession(activity);
    }
}
