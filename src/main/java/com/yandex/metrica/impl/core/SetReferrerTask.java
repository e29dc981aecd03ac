/*
 * Runnable that hands the install referrer through the main reporter's core on whichever thread
 * runs it.
 */
package com.yandex.metrica.impl.core;

class SetReferrerTask implements Runnable {

    final ReporterImpl reporter;
    final String referrer;

    SetReferrerTask(ReporterImpl reporter, String referrer) {
        this.reporter = reporter;
        this.referrer = referrer;
    }

    @Override
    public void run() {
        reporter.getCore().setReferrer(referrer);
    }
}
