/*
 * Runnable that hands the device id through the main reporter's core on whichever thread runs it.
 */
package com.yandex.metrica.impl.core;

class SetDeviceIdTask implements Runnable {

    final ReporterImpl reporter;
    final String deviceId;

    SetDeviceIdTask(ReporterImpl reporter, String deviceId) {
        this.reporter = reporter;
        this.deviceId = deviceId;
    }

    @Override
    public void run() {
        reporter.getCore().setDeviceId(deviceId);
    }
}
