/*
 * Reads the Wi-Fi access point state by calling getWifiApState reflectively on WifiManager. It
 * does so only when collection is allowed and the Wi-Fi state permission is held; otherwise it
 * returns null.
 */
package com.yandex.metrica.impl.core;

import android.content.Context;
import android.net.wifi.WifiManager;

class WifiApStateGetter
    implements ThrowingFunction<WifiManager, Integer>
{

    final WifiInfoProvider state;
    final Context context;

    WifiApStateGetter(WifiInfoProvider provider, Context context1)
    {
        state = provider;
        context = context1;
    }

    @Override
    public Integer apply(WifiManager wifimanager)
        throws Throwable
    {
        if (state.canCollect() && state.permissionStrategy.hasWifiStatePermission(context))
        {
            // Reflection failures are not caught here and propagate to the caller as a Throwable.
            int i = (Integer) wifimanager.getClass().getMethod("getWifiApState").invoke(wifimanager);
            // States above 10 carry an offset of 10 and are normalized
            if (i > 10)
            {
                return Integer.valueOf(i - 10);
            } else
            {
                return Integer.valueOf(i);
            }
        } else
        {
            return null;
        }
    }
}
