/*
 * Broadcasts the upload's HTTP status as an intent, then forwards to any next handler. In the
 * chain the factory builds, it is the last link.
 */
package com.yandex.courier.GeoLocation.SendLocationsHandlers;

import android.content.Context;
import android.content.Intent;
import android.location.Location;

import com.yandex.courier.GeoLocation.GeoLocationUIActionsFactory;

import java.util.ArrayList;

public class UIHandler extends BaseSendHandler implements SendHandler {

    private Context context;

    public UIHandler(Context context) {
        this.context = context;
    }

    public void handle(int httpStatusCode, ArrayList<Location> locations) {
        Intent intent = GeoLocationUIActionsFactory.createUpdateRequestAction(httpStatusCode);
        context.sendBroadcast(intent);
        handleNext(httpStatusCode, locations);
    }

}
