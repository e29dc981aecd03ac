/*
 * Holds locations for a single courier and route pair, filled row by row by
 * GeoLocationsQueue.getGeoLocationsBatch. The ids stay null until the first row is read, so a
 * batch built from an empty queue reports isValid false and isEmpty true.
 */
package com.yandex.courier.GeoLocation.GeoLocationsQueue;

import android.location.Location;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class GeoLocationsBatch {
    public ArrayList<Location> locations = new ArrayList<>();
    public String courierId = null;
    public String routeId = null;

    public void addLocation(Location location) {
        // Null fixes are ignored rather than stored, so locations never contains null.
        if (location == null) {
            return;
        }
        locations.add(location);
    }

    public void sortByTimeAsc() {
        // Orders fixes by getTime in milliseconds, earliest first. Explicit comparisons avoid
        // narrowing a long difference to int, which could overflow and flip the sign.
        Collections.sort(locations, new Comparator<Location>() {
            @Override
            public int compare(Location left, Location right) {
                long leftTime = left.getTime();
                long rightTime = right.getTime();

                if (leftTime < rightTime) {
                    return -1;
                }

                if (leftTime == rightTime) {
                    return 0;
                }

                return 1;
            }
        });

    }

    /**
     * Only the ids are checked; a valid batch may still hold no locations.
     */
    public boolean isValid() {
        return this.courierId != null && this.routeId != null;
    }

    public boolean isEmpty() {
        return this.locations.size() == 0;
    }
}
