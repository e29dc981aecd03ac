/*
 * The kind of network the device is on now: wifi, cellular, none (offline), or another one
 * (undefined).
 */
package com.yandex.metrica.impl.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkState {

    public enum NetworkType {
        WIFI,
        CELL,
        OFFLINE,
        UNDEFINED
    }

    @SuppressWarnings("deprecation")
    static NetworkType current(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NetworkType.OFFLINE;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return NetworkType.WIFI;
            case ConnectivityManager.TYPE_MOBILE:
                return NetworkType.CELL;
            default:
                return NetworkType.UNDEFINED;
        }
    }
}
