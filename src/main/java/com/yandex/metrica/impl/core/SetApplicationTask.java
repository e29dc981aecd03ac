/*
 * Runnable that hands the application for activity tracking through the main reporter's core on
 * whichever thread runs it.
 */
package com.yandex.metrica.impl.core;

import android.app.Application;

class SetApplicationTask implements Runnable {

    final ReporterImpl reporter;
    final Application application;

    SetApplicationTask(ReporterImpl reporter, Application application) {
        this.reporter = reporter;
        this.application = application;
    }

    @Override
    public void run() {
        reporter.getCore().setApplication(application);
    }
}
