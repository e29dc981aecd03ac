/*
 * The best fix that the enabled providers the app may read last knew, by LocationFilter's
 * best-fix rules; null without a location manager or a fix.
 */
package com.yandex.metrica.impl.core;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

class LastKnownLocationProvider {

    // LocationFilter's accuracy threshold, in metres.
    private static final long ACCURACY_THRESHOLD = 200;

    private final Context context;
    private final LocationManager manager;
    private final LocationAccessChecker checker;

    LastKnownLocationProvider(Context context, LocationManager manager, LocationAccessChecker checker) {
        this.context = context;
        this.manager = manager;
        this.checker = checker;
    }

    Location getLocation() {
        if (manager == null) {
            return null;
        }
        Location best = null;
        for (String provider : manager.getProviders(true)) {
            if (!checker.canRead(context, provider)) {
                continue;
            }
            try {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && LocationFilter.isBetterLocation(location, best,
                        LocationFilter.TWO_MINUTES_MS, ACCURACY_THRESHOLD)) {
                    best = location;
                }
            } catch (SecurityException e) {
                // The provider refused this app's permission.
            }
        }
        return best;
    }
}
