/*
 * Runnable that asks for the buffered events to be sent through the main reporter's core on
 * whichever thread runs it.
 */
package com.yandex.metrica.impl.core;

class SendEventsBufferTask implements Runnable {

    final ReporterImpl reporter;

    SendEventsBufferTask(ReporterImpl reporter) {
        this.reporter = reporter;
    }

    @Override
    public void run() {
        reporter.getCore().sendEventsBuffer();
    }
}
