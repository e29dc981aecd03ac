/*
 * The identifiers the library was given for this device: the device id and the uuid. The sender
 * puts the latest one on every request.
 */
package com.yandex.metrica.impl.core;

public class ReporterConfig2 {

    private final String deviceId;
    private final String uuid;

    public ReporterConfig2(String deviceId, String uuid) {
        this.deviceId = deviceId;
        this.uuid = uuid;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getUuid() {
        return uuid;
    }
}
