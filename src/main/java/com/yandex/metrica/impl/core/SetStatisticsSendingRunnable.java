/*
 * Runnable that switches statistics sending on the reporter behind the key, looked up when it
 * runs.
 */
package com.yandex.metrica.impl.core;

class SetStatisticsSendingRunnable implements Runnable {

    final ExecutingReporter reporter;
    final boolean enabled;

    SetStatisticsSendingRunnable(ExecutingReporter reporter, boolean enabled) {
        this.reporter = reporter;
        this.enabled = enabled;
    }

    @Override
    public void run() {
        reporter.getReporter().setStatisticsSending(enabled);
    }
}
