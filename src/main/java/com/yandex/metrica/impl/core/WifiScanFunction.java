/*
 * Wraps WifiManager.startScan as a ThrowingFunction and returns startScan's Boolean result.
 */
package com.yandex.metrica.impl.core;

import android.net.wifi.WifiManager;

class WifiScanFunction implements ThrowingFunction<WifiManager, Boolean> {
    final WifiInfoProvider owner;

    WifiScanFunction(WifiInfoProvider owner) {
        this.owner = owner;
    }

    @Override
    public Boolean apply(WifiManager wifiManager) throws Throwable {
        return wifiManager.startScan();
    }
}
