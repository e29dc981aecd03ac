/*
 * Runnable that switches data sending through the main reporter's core on whichever thread runs
 * it.
 */
package com.yandex.metrica.impl.core;

class SetDataSendingEnabledTask implements Runnable {

    final ReporterImpl reporter;
    final boolean enabled;

    SetDataSendingEnabledTask(ReporterImpl reporter, boolean enabled) {
        this.reporter = reporter;
        this.enabled = enabled;
    }

    @Override
    public void run() {
        reporter.getCore().setDataSendingEnabled(enabled);
    }
}
