/*
 * Broadcasts each new fix as an intent carrying its coordinates, then forwards the fix down the
 * chain.
 */
package com.yandex.courier.GeoLocation.UpdateLocationsHandlers;

import android.content.Context;
import android.content.Intent;
import android.location.Location;

import com.yandex.courier.GeoLocation.GeoLocationUIActionsFactory;

public class UIHandler extends BaseUpdateLocationHandler implements UpdateLocationHandler {

    private Context context;

    public UIHandler(Context context) {
        this.context = context;
    }

    public void handle(Location location) {
        Intent intent = GeoLocationUIActionsFactory.createUpdateCoordinatesAction(location);
        context.sendBroadcast(intent);
        handleNext(location);
    }

}
