/*
 * Whether the app holds the location, phone-state and Wi-Fi state permissions, as the context tells
 * for this process.
 */
package com.yandex.metrica.impl.core;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;

class LocationAccessStrategy {

    boolean hasFineLocationPermission(Context context) {
        return isGranted(context, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    boolean hasCoarseLocationPermission(Context context) {
        return isGranted(context, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    boolean hasPhoneStatePermission(Context context) {
        return isGranted(context, Manifest.permission.READ_PHONE_STATE);
    }

    boolean hasWifiStatePermission(Context context) {
        return isGranted(context, Manifest.permission.ACCESS_WIFI_STATE);
    }

    private static boolean isGranted(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid())
                == PackageManager.PERMISSION_GRANTED;
    }
}
