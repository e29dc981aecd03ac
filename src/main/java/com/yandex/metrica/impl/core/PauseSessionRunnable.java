/*
 * Runnable that pauses the session of the reporter behind the key, looked up when it runs.
 */
package com.yandex.metrica.impl.core;

class PauseSessionRunnable implements Runnable {

    final ExecutingReporter reporter;

    PauseSessionRunnable(ExecutingReporter reporter) {
        this.reporter = reporter;
    }

    @Override
    public void run() {
        reporter.getReporter().pauseSession();
    }
}
