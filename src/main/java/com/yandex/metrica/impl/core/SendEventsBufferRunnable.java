/*
 * Runnable that asks for the buffered events of the reporter behind the key, looked up when it
 * runs.
 */
package com.yandex.metrica.impl.core;

class SendEventsBufferRunnable implements Runnable {

    final ExecutingReporter reporter;

    SendEventsBufferRunnable(ExecutingReporter reporter) {
        this.reporter = reporter;
    }

    @Override
    public void run() {
        reporter.getReporter().sendEventsBuffer();
    }
}
