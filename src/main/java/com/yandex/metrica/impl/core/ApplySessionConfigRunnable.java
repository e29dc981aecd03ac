/*
 * Runnable that applies the session config to the reporter behind the key, looked up when it runs.
 */
package com.yandex.metrica.impl.core;

class ApplySessionConfigRunnable implements Runnable {

    final ExecutingReporter reporter;
    final SessionConfig sessionConfig;

    ApplySessionConfigRunnable(ExecutingReporter reporter, SessionConfig sessionConfig) {
        this.reporter = reporter;
        this.sessionConfig = sessionConfig;
    }

    @Override
    public void run() {
        reporter.getReporter().applySessionConfig(sessionConfig);
    }
}
