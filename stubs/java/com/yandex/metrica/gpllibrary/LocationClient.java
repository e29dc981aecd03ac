/*
 * Stands in for the analytics library's Google Play services location client (a service that
 * cannot run here): a plain replacement over the platform LocationManager. It asks the providers
 * that match the priority for updates and hands each fix to the listener on the given looper.
 */
package com.yandex.metrica.gpllibrary;

import android.content.Context;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class LocationClient {

    public enum Priority {
        PRIORITY_NO_POWER,
        PRIORITY_LOW_POWER,
        PRIORITY_BALANCED_POWER_ACCURACY,
        PRIORITY_HIGH_ACCURACY
    }

    private final LocationManager manager;
    private final LocationListener listener;
    private final Looper looper;

    public LocationClient(Context context, LocationListener listener, Looper looper) {
        this.manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        this.listener = listener;
        this.looper = looper;
    }

    /**
     * Asks for a fix every interval from the providers of the priority that the device has: GPS
     * and network for high accuracy, the network for the balanced and low power ones, and only
     * the fixes other apps get for no power.
     *
     * @throws SecurityException when the app may not use one of those providers
     */
    public void startLocationUpdates(Priority priority, long intervalMillis) {
        List<String> all = manager.getAllProviders();
        for (String provider : providers(priority)) {
            if (all.contains(provider)) {
                manager.requestLocationUpdates(provider, intervalMillis, 0f, listener, looper);
            }
        }
    }

    public void stopLocationUpdates() {
        manager.removeUpdates(listener);
    }

    private static List<String> providers(Priority priority) {
        switch (priority) {
            case PRIORITY_HIGH_ACCURACY:
                return Arrays.asList(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER);
            case PRIORITY_BALANCED_POWER_ACCURACY:
            case PRIORITY_LOW_POWER:
                return Collections.singletonList(LocationManager.NETWORK_PROVIDER);
            default:
                return Collections.singletonList(LocationManager.PASSIVE_PROVIDER);
        }
    }
}
