/*
 * The Wi-Fi side of the device state: whether the startup's collecting flags allow reading the
 * access point state (no flags yet: not allowed), and the permission checks its reads need.
 */
package com.yandex.metrica.impl.core;

class WifiInfoProvider {

    final LocationAccessStrategy permissionStrategy = new LocationAccessStrategy();
    private final CollectingFlags flags;

    WifiInfoProvider(CollectingFlags flags) {
        this.flags = flags;
    }

    boolean canCollect() {
        return flags != null && flags.accessPoint;
    }
}
