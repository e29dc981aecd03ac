/*
 * Runnable that clears the app environment on the reporter behind the key, looked up when it runs.
 */
package com.yandex.metrica.impl.core;

class ClearAppEnvironmentRunnable implements Runnable {

    final ExecutingReporter reporter;

    ClearAppEnvironmentRunnable(ExecutingReporter reporter) {
        this.reporter = reporter;
    }

    @Override
    public void run() {
        reporter.getReporter().clearAppEnvironment();
    }
}
