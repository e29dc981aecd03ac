/*
 * Runnable that activates the reporter behind the key, looked up when it runs.
 */
package com.yandex.metrica.impl.core;

class ActivateRunnable implements Runnable {

    final ExecutingReporter reporter;

    ActivateRunnable(ExecutingReporter reporter) {
        this.reporter = reporter;
    }

    @Override
    public void run() {
        reporter.getReporter().activate();
    }
}
