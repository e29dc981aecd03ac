/*
 * Base for the new-location chain, where each handler acts on a fix and calls handleNext to
 * forward it. A null next handler simply ends the chain.
 */
package com.yandex.courier.GeoLocation.UpdateLocationsHandlers;

import android.location.Location;

public abstract class BaseUpdateLocationHandler implements UpdateLocationHandler {

    private UpdateLocationHandler nextHandler = null;

    @Override
    public abstract void handle(Location location);

    @Override
    public void setNextHandler(UpdateLocationHandler handler) {
        nextHandler = handler;
    }

    protected void handleNext(Location location) {
        if (nextHandler != null) {
            nextHandler.handle(location);
        }
    }
}
