/*
 * Holds the route id, courier id and auth token used for sending. isInValid is true when any of
 * them is null, or when the courier or route id is the literal text "null". getLog leaves out the
 * token.
 */
package com.yandex.courier.GeoLocation;

public class SendLocationsParams {
    public String routeId;
    public String courierId;
    public String authToken;

    public boolean isInValid() {
        if (this.routeId == null || this.courierId == null || this.authToken == null) {
            return true;
        }

        if (this.courierId.equals("null") || this.routeId.equals("null")) {
            return true;
        }

        return false;
    }

    public String getLog() {
        return "routeId: " + routeId + ", courierId: " + courierId;
    }
}
