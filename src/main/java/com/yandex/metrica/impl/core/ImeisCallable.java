/*
 * Reads the IMEI of each of the phone's slots from the TelephonyManager (from API 26 getImei,
 * before it the slot's device id), leaving out the slots that give none.
 */
package com.yandex.metrica.impl.core;

import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

class ImeisCallable implements ThrowingFunction<TelephonyManager, List<String>> {

    final ImeiProvider owner;

    ImeisCallable(ImeiProvider owner) {
        this.owner = owner;
    }

    @Override
    public List<String> apply(TelephonyManager telephonyManager) throws Throwable {
        List<String> imeis = new ArrayList<String>();
        for (int slot = 0; slot < telephonyManager.getPhoneCount(); slot++) {
            String imei = BuildChecks.isApiAtLeast(26)
                    ? telephonyManager.getImei(slot) : telephonyManager.getDeviceId(slot);
            if (!TextUtils.isEmpty(imei)) {
                imeis.add(imei);
            }
        }
        return imeis;
    }
}
