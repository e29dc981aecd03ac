/*
 * Runnable that hands a location through the main reporter's core on whichever thread runs it.
 */
package com.yandex.metrica.impl.core;

import android.location.Location;

class SetLocationTask implements Runnable {

    final ReporterImpl reporter;
    final Location location;

    SetLocationTask(ReporterImpl reporter, Location location) {
        this.reporter = reporter;
        this.location = location;
    }

    @Override
    public void run() {
        reporter.getCore().setLocation(location);
    }
}
