/*
 * Updates the stored location queue after a batch upload according to its HTTP status, then passes
 * the result down the chain.
 */
package com.yandex.courier.GeoLocation.SendLocationsHandlers;

import android.content.Context;
import android.location.Location;

import com.yandex.courier.GeoLocation.GeoLocationsQueue.GeoLocationsQueue;
import com.yandex.courier.GeoLocation.Logs.Logger;

import java.util.ArrayList;

public class SaveHandler extends BaseSendHandler implements SendHandler {

    private GeoLocationsQueue locationsQueue;
    private Logger logger;
    private Context context;


    public SaveHandler(Context context, Logger logger, final GeoLocationsQueue locationsQueue) {
        this.context = context;
        this.logger = logger;
        this.locationsQueue = locationsQueue;
    }

    public void handle(int httpStatusCode, ArrayList<Location> locations) {
        final boolean isSuccessStatusCode = checkSuccessStatusCode(httpStatusCode);
        final boolean isTimeOutError = checkTimeOutError(httpStatusCode);
        final boolean isConnectionError = httpStatusCode == defaultHttpStatusCode;

        // Any other status, for example 400 or 500, adds an attempt to each location and then
        // purges those the queue deems invalid. Connection errors (0) and timeouts (502, 504)
        // leave the queue untouched, so the batch can be sent again.
        if (!isConnectionError && !isTimeOutError && !isSuccessStatusCode) {
            logger.log("WARNING", "failed send coordinates batch, httpStatusCode: " + httpStatusCode);
            locationsQueue.incrementSendAttempt(locations);
            locationsQueue.removeInvalidLocations();
        }

        // Only a 2xx status, for example 200 or 204, removes the sent locations from the queue.
        if (!isConnectionError && isSuccessStatusCode) {
            locationsQueue.removeSended(locations);
        }

        // This runs for every status, so the UI link also hears about failures.
        handleNext(httpStatusCode, locations);
    }

}
