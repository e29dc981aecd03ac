/*
 * Extracts the mobile network code from the telephony operator string as an integer, or null when
 * no code is available.
 */
package com.yandex.metrica.impl.core;

import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;

class MncExtractor implements ThrowingFunction<TelephonyManager, Integer> {

    final DeviceInfoProvider telephonyHelper;

    MncExtractor(@NonNull DeviceInfoProvider telephonyHelper) {
        this.telephonyHelper = telephonyHelper;
    }

    @Override
    public Integer apply(TelephonyManager t) throws Throwable {
        String operator = t.getNetworkOperator();
        String mnc = null;
        if (!TextUtils.isEmpty(operator)) {
            // Everything after the first three characters is taken; for "12345" that is "45",
            // which parses to 45, and leading zeros are lost in the integer.
            mnc = operator.substring(3);
        }
        return !TextUtils.isEmpty(mnc) ? Integer.parseInt(mnc) : null;
    }
}
