/*
 * Whether the library may collect the location in a collection state: isEnabled when the startup
 * turns location collection on and a GPS or network provider is on; isAllowed when the app holds a
 * location permission and, in the background from Android 10, the background one.
 */
package com.yandex.metrica.impl.core;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Process;

public class LocationChecker {

    private final LocationAccessStrategy strategy = new LocationAccessStrategy();
    private volatile CollectionStateStore.State state;

    LocationChecker(CollectionStateStore.State state) {
        this.state = state;
    }

    void updateState(CollectionStateStore.State state) {
        this.state = state;
    }

    boolean isEnabled(Context context) {
        EventBatch data = state.reportData;
        if (data == null || data.collectingFlags == null || !data.collectingFlags.locationCollectionEnabled) {
            return false;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager != null && (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    boolean isAllowed(Context context) {
        if (!strategy.hasFineLocationPermission(context) && !strategy.hasCoarseLocationPermission(context)) {
            return false;
        }
        return !AppStateWatcher.BACKGROUND.equals(state.appState) || Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
                || context.checkPermission(Manifest.permission.ACCESS_BACKGROUND_LOCATION, Process.myPid(),
                Process.myUid()) == PackageManager.PERMISSION_GRANTED;
    }
}
