/*
 * Listens through the TelephonyManager with its PhoneStateListener; SocketListenTask starts the
 * listening once.
 */
package com.yandex.metrica.impl.core;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

class PhoneStateMonitor {

    final TelephonyManager manager;
    final PhoneStateListener listener;
    boolean listening;

    PhoneStateMonitor(TelephonyManager manager, PhoneStateListener listener) {
        this.manager = manager;
        this.listener = listener;
    }
}
