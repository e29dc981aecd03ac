/*
 * Which location providers the app may read: GPS needs the fine location permission, the others
 * either location permission.
 */
package com.yandex.metrica.impl.core;

import android.content.Context;
import android.location.LocationManager;

class LocationAccessChecker {

    private final LocationAccessStrategy strategy;

    LocationAccessChecker(LocationAccessStrategy strategy) {
        this.strategy = strategy;
    }

    boolean canRead(Context context, String provider) {
        if (strategy.hasFineLocationPermission(context)) {
            return true;
        }
        return !LocationManager.GPS_PROVIDER.equals(provider) && strategy.hasCoarseLocationPermission(context);
    }
}
