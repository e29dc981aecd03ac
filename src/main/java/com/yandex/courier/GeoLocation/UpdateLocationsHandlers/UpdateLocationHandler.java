/*
 * Contract for one link in the chain that processes each new location fix.
 */
package com.yandex.courier.GeoLocation.UpdateLocationsHandlers;

import android.location.Location;

public interface UpdateLocationHandler {
    void handle(Location location);
    void setNextHandler(UpdateLocationHandler handler);
}
