/*
 * ServiceConnection whose connect and disconnect callbacks have empty bodies, so a binding made
 * with it reacts to neither event.
 */
package com.yandex.metrica.impl.core;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

class EmptyServiceConnection implements ServiceConnection {
    EmptyServiceConnection() {
    }

    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
    }

    public void onServiceDisconnected(ComponentName componentName) {
    }
}
