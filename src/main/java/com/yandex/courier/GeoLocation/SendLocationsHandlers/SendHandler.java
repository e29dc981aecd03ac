/*
 * Contract for one link in the chain that reacts to an upload's HTTP status and its batch.
 */
package com.yandex.courier.GeoLocation.SendLocationsHandlers;

import android.location.Location;

import java.util.ArrayList;

public interface SendHandler {
    void handle(int httpStatusCode, ArrayList<Location> locations);
    void setNextHandler(SendHandler handler);
}
