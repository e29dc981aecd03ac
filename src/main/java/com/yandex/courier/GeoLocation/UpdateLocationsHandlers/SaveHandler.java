/*
 * Pushes each new fix, with the send parameters, into the location queue and then forwards it.
 */
package com.yandex.courier.GeoLocation.UpdateLocationsHandlers;

import android.location.Location;

import com.yandex.courier.GeoLocation.GeoLocationsQueue.GeoLocationsQueue;
import com.yandex.courier.GeoLocation.SendLocationsParams;

public class SaveHandler extends BaseUpdateLocationHandler implements UpdateLocationHandler {

    private GeoLocationsQueue locationsQueue;
    private SendLocationsParams params;

    public SaveHandler(GeoLocationsQueue locationsQueue, SendLocationsParams params) {
        this.locationsQueue = locationsQueue;
        this.params = params;
    }

    public void handle(Location location) {
        // Because this runs before the send link, the current fix can be part of a batch sent in
        // the same pass.
        locationsQueue.push(location, params);
        handleNext(location);
    }

}
