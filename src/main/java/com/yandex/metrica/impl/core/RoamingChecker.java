/*
 * Reports whether the phone network is roaming, but only when the phone-state permission is
 * granted for the provider's context; otherwise it returns null, meaning the value could not be
 * read.
 */
package com.yandex.metrica.impl.core;

import android.telephony.TelephonyManager;

class RoamingChecker
    implements ThrowingFunction<TelephonyManager, Boolean>
{

    final DeviceInfoProvider provider;

    RoamingChecker(DeviceInfoProvider infoProvider)
    {
        provider = infoProvider;
    }

    @Override
    public Boolean apply(TelephonyManager telephonymanager)
        throws Throwable
    {
        if (provider.permissionStrategy.hasPhoneStatePermission(provider.getContext()))
        {
            return Boolean.valueOf(telephonymanager.isNetworkRoaming());
        } else
        {
            return null;
        }
    }
}
