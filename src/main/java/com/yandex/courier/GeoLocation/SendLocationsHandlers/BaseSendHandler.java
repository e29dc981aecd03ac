/*
 * Base for the send-result chain, whose handlers each get an upload's HTTP status and its
 * locations and may pass both on.
 */
package com.yandex.courier.GeoLocation.SendLocationsHandlers;

import android.location.Location;

import java.util.ArrayList;

public abstract class BaseSendHandler implements SendHandler {

    private SendHandler nextHandler = null;
    /**
     * A status of 0 means no HTTP response came back, and SaveHandler treats it as a connection
     * error.
     */
    public static final int defaultHttpStatusCode = 0;

    @Override
    public abstract void handle(int httpStatusCode, ArrayList<Location> locations);

    @Override
    public void setNextHandler(SendHandler handler) {
        nextHandler = handler;
    }

    protected void handleNext(int httpStatusCode, ArrayList<Location> locations) {
        if (nextHandler != null) {
            nextHandler.handle(httpStatusCode, locations);
        }
    }

    public boolean checkSuccessStatusCode(int httpStatusCode) {
        return httpStatusCode >= 200 && httpStatusCode < 300;
    }

    public boolean checkTimeOutError(int httpStatusCode) {
        // SaveHandler treats these two gateway errors as timeouts and keeps the batch for a retry.
        return httpStatusCode == 502 || httpStatusCode == 504;
    }
}
