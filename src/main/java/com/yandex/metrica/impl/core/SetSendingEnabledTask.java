/*
 * Runnable that switches sending through the main reporter's core on whichever thread runs it.
 */
package com.yandex.metrica.impl.core;

class SetSendingEnabledTask implements Runnable {

    final ReporterImpl reporter;
    final boolean enabled;

    SetSendingEnabledTask(ReporterImpl reporter, boolean enabled) {
        this.reporter = reporter;
        this.enabled = enabled;
    }

    @Override
    public void run() {
        reporter.getCore().setSendingEnabled(enabled);
    }
}
