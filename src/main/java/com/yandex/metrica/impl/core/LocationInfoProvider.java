/*
 * Gives AppMetadata the device's location until location tracking comes in: the newest last known
 * fix of the enabled providers when the app holds a location permission, else null.
 */
package com.yandex.metrica.impl.core;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Process;

class LocationInfoProvider {

    LocationInfo getLocationInfo(Context context) {
        if (!isGranted(context, Manifest.permission.ACCESS_FINE_LOCATION)
                && !isGranted(context, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            return null;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        Location newest = null;
        for (String provider : manager.getProviders(true)) {
            try {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                    newest = location;
                }
            } catch (SecurityException e) {
                // A coarse-only app may not read this provider's fix.
            }
        }
        return newest == null ? null : new LocationInfo(newest);
    }

    private static boolean isGranted(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid())
                == PackageManager.PERMISSION_GRANTED;
    }
}
