/*
 * Runnable that hands the deferred deeplink parameters listener through the main reporter's core
 * on whichever thread runs it.
 */
package com.yandex.metrica.impl.core;

import com.yandex.metrica.DeferredDeeplinkParametersListener;

class SetDeferredDeeplinkParametersListenerTask implements Runnable {

    final ReporterImpl reporter;
    final DeferredDeeplinkParametersListener listener;

    SetDeferredDeeplinkParametersListenerTask(ReporterImpl reporter, DeferredDeeplinkParametersListener listener) {
        this.reporter = reporter;
        this.listener = listener;
    }

    @Override
    public void run() {
        reporter.getCore().setDeferredDeeplinkParametersListener(listener);
    }
}
