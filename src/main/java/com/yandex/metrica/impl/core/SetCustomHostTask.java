/*
 * Runnable that sets the custom host through the main reporter's core on whichever thread runs it.
 */
package com.yandex.metrica.impl.core;

class SetCustomHostTask implements Runnable {

    final ReporterImpl reporter;
    final String host;

    SetCustomHostTask(ReporterImpl reporter, String host) {
        this.reporter = reporter;
        this.host = host;
    }

    @Override
    public void run() {
        reporter.getCore().setCustomHost(host);
    }
}
