/*
 * Maps a TelephonyManager to its current call state, one of the TelephonyManager CALL_STATE_
 * values, boxed as an Integer.
 */
package com.yandex.metrica.impl.core;

import android.telephony.TelephonyManager;

class CallStateMapper implements ThrowingFunction<TelephonyManager, Integer>
{

    final DeviceInfoProvider provider;

    CallStateMapper(DeviceInfoProvider provider)
    {
        this.provider = provider;
    }

    @Override
    public Integer apply(TelephonyManager telephonymanager)
    {
        return Integer.valueOf(telephonymanager.getCallState());
    }
}
