/*
 * Runnable that puts an app environment value on the reporter behind the key, looked up when it
 * runs.
 */
package com.yandex.metrica.impl.core;

class PutAppEnvironmentValueRunnable implements Runnable {

    final ExecutingReporter reporter;
    final String key;
    final String value;

    PutAppEnvironmentValueRunnable(ExecutingReporter reporter, String key, String value) {
        this.reporter = reporter;
        this.key = key;
        this.value = value;
    }

    @Override
    public void run() {
        reporter.getReporter().putAppEnvironmentValue(key, value);
    }
}
