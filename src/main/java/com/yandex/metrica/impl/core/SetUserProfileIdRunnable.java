/*
 * Runnable that sets the user profile id on the reporter behind the key, looked up when it runs.
 */
package com.yandex.metrica.impl.core;

class SetUserProfileIdRunnable implements Runnable {

    final ExecutingReporter reporter;
    final String id;

    SetUserProfileIdRunnable(ExecutingReporter reporter, String id) {
        this.reporter = reporter;
        this.id = id;
    }

    @Override
    public void run() {
        reporter.getReporter().setUserProfileID(id);
    }
}
