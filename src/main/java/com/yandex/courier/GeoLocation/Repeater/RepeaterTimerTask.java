/*
 * Timer task that replays the latest real location on each tick as a new fix with provider
 * "repeater" and the current time. It does so only when that location is older than maxTime minus
 * deltaTime. updateLocation stores the fix and resets its age clock, and run reads both on the
 * Timer's thread.
 */
package com.yandex.courier.GeoLocation.Repeater;

import android.location.Location;
import android.location.LocationListener;

import com.yandex.courier.GeoLocation.GeoLocationOptions;
import com.yandex.courier.GeoLocation.Logs.Logger;

import java.util.TimerTask;

public class RepeaterTimerTask extends TimerTask {

    private LocationListener locationListener;
    private GeoLocationOptions options;
    private Location prevLocation;
    private long prevLocationTime;
    private Logger logger;

    public RepeaterTimerTask(LocationListener locationListener, GeoLocationOptions options, Logger logger) {
        this.locationListener = locationListener;
        prevLocationTime = System.currentTimeMillis();
        this.options = options;
        this.logger = logger;
    }

    /**
     * Called for each real fix; it restarts the age measurement that run compares against.
     */
    public void updateLocation(Location location) {
        prevLocation = location;
        prevLocationTime = System.currentTimeMillis();
    }

    @Override
    public void run() {
        try {
            long currentTime = System.currentTimeMillis();
            // For example, with maxTime 10000 and deltaTime 1000, a fix is replayed only when the
            // last update is more than 9000 ms old. Nothing is emitted before the first real fix
            // arrives.
            if (prevLocation != null && (prevLocationTime + options.maxTime - options.deltaTime) < currentTime) {
                logger.log("TRACE", "repeater emit onLocationChanged");
                // Only longitude, latitude and accuracy are copied, so altitude, speed and bearing
                // stay unset.
                Location repeaterLocation = new Location("repeater");
                repeaterLocation.setLongitude(prevLocation.getLongitude());
                repeaterLocation.setLatitude(prevLocation.getLatitude());
                repeaterLocation.setAccuracy(prevLocation.getAccuracy());
                repeaterLocation.setTime(currentTime);
                locationListener.onLocationChanged(repeaterLocation);
            } else {
                logger.log("TRACE", "empty location or quick");
            }
        } catch (Exception error) {
            error.printStackTrace();
        }
    }

}
