/*
 * Gives each new fix to the Repeater so that its timer replays this fix rather than an older one,
 * then forwards the fix.
 */
package com.yandex.courier.GeoLocation.UpdateLocationsHandlers;

import android.location.Location;

import com.yandex.courier.GeoLocation.Repeater.Repeater;

public class RepeaterHandler extends BaseUpdateLocationHandler implements UpdateLocationHandler {

    private Repeater repeater;

    public RepeaterHandler(Repeater repeater) {
        this.repeater = repeater;
    }

    public void handle(Location location) {
        // Repeater ignores this until its start has run.
        repeater.updateLocation(location);
        handleNext(location);
    }

}
