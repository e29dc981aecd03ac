/*
 * Tells whether the app may use the network: it holds the INTERNET permission.
 */
package com.yandex.metrica.impl.core;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

class NetworkChecker {

    private final Context context;

    NetworkChecker(Context context) {
        this.context = context;
    }

    boolean isAllowed() {
        return context.checkCallingOrSelfPermission(Manifest.permission.INTERNET)
                == PackageManager.PERMISSION_GRANTED;
    }
}
