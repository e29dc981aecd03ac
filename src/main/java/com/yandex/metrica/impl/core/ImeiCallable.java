/*
 * Reads the device's single IMEI (its device id) from the TelephonyManager; used below API 23.
 */
package com.yandex.metrica.impl.core;

import android.telephony.TelephonyManager;

class ImeiCallable implements ThrowingFunction<TelephonyManager, String> {

    final ImeiProvider owner;

    ImeiCallable(ImeiProvider owner) {
        this.owner = owner;
    }

    @Override
    public String apply(TelephonyManager telephonyManager) throws Throwable {
        return telephonyManager.getDeviceId();
    }
}
