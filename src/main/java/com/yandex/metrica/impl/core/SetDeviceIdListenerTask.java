/*
 * Runnable that hands the device id listener through the main reporter's core on whichever thread
 * runs it.
 */
package com.yandex.metrica.impl.core;

import com.yandex.metrica.AppMetricaDeviceIDListener;

class SetDeviceIdListenerTask implements Runnable {

    final ReporterImpl reporter;
    final AppMetricaDeviceIDListener listener;

    SetDeviceIdListenerTask(ReporterImpl reporter, AppMetricaDeviceIDListener listener) {
        this.reporter = reporter;
        this.listener = listener;
    }

    @Override
    public void run() {
        reporter.getCore().setDeviceIDListener(listener);
    }
}
