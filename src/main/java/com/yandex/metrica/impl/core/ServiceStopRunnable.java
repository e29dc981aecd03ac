/*
 * Stops the controller, first notifying its stop listener when one is set, so the listener runs
 * before stop().
 */
package com.yandex.metrica.impl.core;

class ServiceStopRunnable
        implements Runnable {
    final ServiceController controller;

    ServiceStopRunnable(ServiceController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        if (this.controller.stopListener != null) {
            this.controller.stopListener.onStop();
        }
        this.controller.stop();
    }
}
