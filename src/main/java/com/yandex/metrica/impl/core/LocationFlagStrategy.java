/*
 * Allows asking about the location permissions only while location tracking is on; any other
 * permission is allowed.
 */
package com.yandex.metrica.impl.core;

import android.Manifest;

import java.util.Arrays;
import java.util.List;

class LocationFlagStrategy implements StringPredicate {

    private static final List<String> LOCATION_PERMISSIONS = Arrays.asList(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_BACKGROUND_LOCATION);

    private final boolean locationEnabled;

    LocationFlagStrategy(boolean locationEnabled) {
        this.locationEnabled = locationEnabled;
    }

    @Override
    public boolean isAllowed(String permission) {
        return locationEnabled || !LOCATION_PERMISSIONS.contains(permission);
    }

    @Override
    public String toString() {
        return "LocationFlagStrategy{locationEnabled=" + locationEnabled + '}';
    }
}
