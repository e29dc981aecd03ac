/*
 * Watches the connectivity broadcasts while registered and tells its observer when the type of
 * the active connection changes. Types: 0 unknown, 1 ethernet, 2 wifi, 3 2G, 4 3G, 5 4G,
 * 6 none, 7 bluetooth.
 */
package com.yandex.pulse.metrics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

class NetworkChangeDetector {
    static final int CONNECTION_UNKNOWN = 0;
    static final int CONNECTION_ETHERNET = 1;
    static final int CONNECTION_WIFI = 2;
    static final int CONNECTION_2G = 3;
    static final int CONNECTION_3G = 4;
    static final int CONNECTION_4G = 5;
    static final int CONNECTION_NONE = 6;
    static final int CONNECTION_BLUETOOTH = 7;

    interface Observer {
        void onConnectionTypeChanged(int connectionType);
    }

    private final Context mContext;
    private final Observer mObserver;
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onConnectivityChanged();
        }
    };
    private int mLastConnectionType;
    private boolean mRegistered;

    NetworkChangeDetector(Context context, Observer observer) {
        mContext = context;
        mObserver = observer;
        mLastConnectionType = currentConnectionType();
    }

    void register() {
        if (!mRegistered) {
            mRegistered = true;
            mContext.registerReceiver(mReceiver,
                    new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            onConnectivityChanged();
        }
    }

    void unregister() {
        if (mRegistered) {
            mRegistered = false;
            mContext.unregisterReceiver(mReceiver);
        }
    }

    int lastConnectionType() {
        return mLastConnectionType;
    }

    static boolean isConnectionCellular(int connectionType) {
        return connectionType >= CONNECTION_2G && connectionType <= CONNECTION_4G;
    }

    private void onConnectivityChanged() {
        int connectionType = currentConnectionType();
        if (connectionType != mLastConnectionType) {
            mLastConnectionType = connectionType;
            mObserver.onConnectionTypeChanged(connectionType);
        }
    }

    @SuppressWarnings("deprecation")
    private int currentConnectionType() {
        ConnectivityManager manager =
                (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return CONNECTION_NONE;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_ETHERNET:
                return CONNECTION_ETHERNET;
            case ConnectivityManager.TYPE_WIFI:
                return CONNECTION_WIFI;
            case ConnectivityManager.TYPE_WIMAX:
                return CONNECTION_4G;
            case ConnectivityManager.TYPE_BLUETOOTH:
                return CONNECTION_BLUETOOTH;
            case ConnectivityManager.TYPE_MOBILE:
                return mobileConnectionType(info.getSubtype());
            default:
                return CONNECTION_UNKNOWN;
        }
    }

    private static int mobileConnectionType(int subtype) {
        switch (subtype) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return CONNECTION_2G;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return CONNECTION_3G;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return CONNECTION_4G;
            default:
                return CONNECTION_UNKNOWN;
        }
    }
}
