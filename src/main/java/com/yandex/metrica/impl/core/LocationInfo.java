/*
 * The device's location as AppMetadata carries it: one fix.
 */
package com.yandex.metrica.impl.core;

import android.location.Location;

final class LocationInfo {

    final Location location;

    LocationInfo(Location location) {
        this.location = location;
    }
}
