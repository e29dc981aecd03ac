/*
 * Runnable that hands the deferred deeplink listener through the main reporter's core on whichever
 * thread runs it.
 */
package com.yandex.metrica.impl.core;

import com.yandex.metrica.DeferredDeeplinkListener;

class SetDeferredDeeplinkListenerTask implements Runnable {

    final ReporterImpl reporter;
    final DeferredDeeplinkListener listener;

    SetDeferredDeeplinkListenerTask(ReporterImpl reporter, DeferredDeeplinkListener listener) {
        this.reporter = reporter;
        this.listener = listener;
    }

    @Override
    public void run() {
        reporter.getCore().setDeferredDeeplinkListener(listener);
    }
}
