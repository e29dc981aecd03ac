/*
 * Builds broadcast Intents that carry location-service events for GeoLocationUIHandler to forward
 * to the UI. Every intent uses the same ACTION and sets MESSAGE_TYPE to one of the four message
 * codes, plus extras keyed by the string constants below. The receiver reads the same keys and
 * codes, so a change here must be made there too.
 */
package com.yandex.courier.GeoLocation;

import android.content.Intent;
import android.location.Location;

public class GeoLocationUIActionsFactory {
    /**
     * Codes start at 1 so that DEFAULT_MESSAGE (0), the receiver's fallback when the extra is
     * missing, matches no case.
     */
    public static final int UPDATE_COORDINATES_MESSAGE       = 1;
    public static final int UPDATE_PROVIDER_STATUS_MESSAGE   = 2;
    public static final int UPDATE_REQUEST_STATUS_MESSAGE    = 3;
    public static final int UPDATE_STATUS_MESSAGE            = 4;

    public static final String HTTP_STATUS = "http_status";

    public static final String MESSAGE_TYPE = "messageType";

    public static final String ACCURACY = "accuracy";
    public static final String LATITUDE = "latitude";
    public static final String LONGITUDE = "longitude";
    public static final String PROVIDER = "provider";
    public static final String STATUS = "status";
    public static final String TIMESTAMP = "timestamp";

    public static final String ENABLED   = "enabled";
    public static final String DISABLED  = "disabled";

    public static final String ON        = "on";
    public static final String OFF       = "off";

    public static final String ACTION = "com.yandex.courier.uiHandlerAction";
    public static final int DEFAULT_MESSAGE = 0;

    public static Intent createUpdateStatusAction(String status) {
        Intent intent = new Intent(ACTION);
        intent.putExtra(MESSAGE_TYPE, UPDATE_STATUS_MESSAGE);
        intent.putExtra(STATUS, status);
        return intent;
    }

    public static Intent createUpdateCoordinatesAction(Location location) {
        double lat = location.getLatitude();
        double lng = location.getLongitude();
        double accuracy = location.getAccuracy();
        // getTime gives a long of milliseconds. It is widened to double because the receiver reads
        // it with getDoubleExtra, and a long extra would read back as the default 0.
        double timestamp = location.getTime();

        Intent intent = new Intent(ACTION);
        intent.putExtra(MESSAGE_TYPE, UPDATE_COORDINATES_MESSAGE);
        intent.putExtra(LONGITUDE, lng);
        intent.putExtra(LATITUDE, lat);
        intent.putExtra(TIMESTAMP, timestamp);
        intent.putExtra(ACCURACY, accuracy);
        return intent;
    }

    public static Intent createUpdateProviderStatusAction(String status) {
        Intent intent = new Intent(ACTION);
        intent.putExtra(MESSAGE_TYPE, UPDATE_PROVIDER_STATUS_MESSAGE);
        intent.putExtra(STATUS, status);
        return intent;
    }

    public static Intent createUpdateRequestAction(int httpStatus) {
        Intent intent = new Intent(ACTION);
        intent.putExtra(MESSAGE_TYPE, UPDATE_REQUEST_STATUS_MESSAGE);
        intent.putExtra(HTTP_STATUS, httpStatus);
        return intent;
    }

}
