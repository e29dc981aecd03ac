/*
 * Throttles uploads. When a fix arrives more than sendInterval ms after the last attempt, it takes
 * a batch from the queue and hands it to the sender. It always forwards the fix afterwards.
 */
package com.yandex.courier.GeoLocation.UpdateLocationsHandlers;

import android.location.Location;

import com.yandex.courier.GeoLocation.GeoLocationOptions;
import com.yandex.courier.GeoLocation.GeoLocationSender;
import com.yandex.courier.GeoLocation.GeoLocationsQueue.GeoLocationsBatch;
import com.yandex.courier.GeoLocation.GeoLocationsQueue.GeoLocationsQueue;
import com.yandex.courier.GeoLocation.Logs.Logger;

public class StartSendHandler extends BaseUpdateLocationHandler implements UpdateLocationHandler {

    private GeoLocationsQueue locationsQueue;
    private GeoLocationSender locationsSender;
    private Logger logger;
    private GeoLocationOptions options;
    private long lastSendTime;

    public StartSendHandler(GeoLocationsQueue queue, GeoLocationSender sender, GeoLocationOptions options, Logger logger) {
        // Starting the clock here delays the first upload by a full sendInterval.
        lastSendTime = System.currentTimeMillis();
        this.locationsQueue = queue;
        this.locationsSender = sender;
        this.options = options;
        this.logger = logger;
    }

    public void handle(Location location) {
        final long currentTime = System.currentTimeMillis();
        // For example, with sendInterval 30000 and the last attempt at t=0, a fix at t=30001
        // triggers a send and a fix at t=29000 does not.
        if (lastSendTime + options.sendInterval < currentTime) {
            // The time is set before sending, so even an empty or failed attempt waits a full
            // interval.
            lastSendTime = currentTime;
            logger.log("TRACE", "attempt send");
            final GeoLocationsBatch locationsBatch = locationsQueue.getGeoLocationsBatch();

            if (locationsBatch != null) {
                logger.log("TRACE", "batch size: " + String.valueOf(locationsBatch.locations.size()));
            }

            // The batch goes to the sender even when it is null.
            locationsSender.send(locationsBatch);
        }

        handleNext(location);
    }

}
