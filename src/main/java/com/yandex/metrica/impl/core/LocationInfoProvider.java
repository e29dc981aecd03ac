/*
 * The device's location for the library. AppMetadata gets the last known fix (through
 * LastKnownLocationProvider). While location tracking is on, events get the location the app set
 * (CoreFacade), else the best fix, by LocationFilter's rules, of those that tracking got and the
 * providers last knew. Tracking asks the LocationClient for updates from the first such request:
 * at high accuracy with the fine location permission, balanced with the coarse one.
 */
package com.yandex.metrica.impl.core;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import com.yandex.metrica.gpllibrary.LocationClient;

class LocationInfoProvider {

    private final LocationAccessChecker checker = new LocationAccessChecker(new LocationAccessStrategy());
    private final LocationFilter filter = new LocationFilter(DefaultValues.LocationCollection.CONFIG);
    private final LocationListener listener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            synchronized (LocationInfoProvider.this) {
                filter.update(location);
            }
        }

        // Abstract below API 30, where the platform calls them.
        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };
    private HandlerExecutor thread;
    private LocationClient client;

    LocationInfo getLocationInfo(Context context) {
        Location location = getLastKnownLocation(context);
        return location == null ? null : new LocationInfo(location);
    }

    synchronized Location getLocation(Context context) {
        Location location = CoreFacade.getLocation();
        if (location != null) {
            return location;
        }
        startTracking(context);
        filter.update(getLastKnownLocation(context));
        return filter.getLastValue();
    }

    synchronized void stopTracking() {
        if (client != null) {
            client.stopLocationUpdates();
            client = null;
        }
    }

    private void startTracking(Context context) {
        if (client != null) {
            return;
        }
        LocationClient.Priority priority;
        if (checker.canRead(context, LocationManager.GPS_PROVIDER)) {
            priority = LocationClient.Priority.PRIORITY_HIGH_ACCURACY;
        } else if (checker.canRead(context, LocationManager.NETWORK_PROVIDER)) {
            priority = LocationClient.Priority.PRIORITY_BALANCED_POWER_ACCURACY;
        } else {
            return;
        }
        if (thread == null) {
            thread = new HandlerExecutor("YMM-location");
        }
        client = new LocationClient(context, listener, thread.getLooper());
        client.startLocationUpdates(priority, DefaultValues.LocationCollection.CONFIG.updateInterval);
    }

    private Location getLastKnownLocation(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return new LastKnownLocationProvider(context, manager, checker).getLocation();
    }
}
