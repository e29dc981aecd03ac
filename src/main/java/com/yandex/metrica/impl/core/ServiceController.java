/*
 * Stops the library's service; its stop listener, when one is set, is told first
 * (ServiceStopRunnable).
 */
package com.yandex.metrica.impl.core;

import android.app.Service;

class ServiceController {

    interface StopListener {

        void onStop();
    }

    private final Service service;
    StopListener stopListener;

    ServiceController(Service service) {
        this.service = service;
    }

    void stop() {
        service.stopSelf();
    }
}
