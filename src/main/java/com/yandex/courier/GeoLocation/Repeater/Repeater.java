/*
 * Re-emits the last known location on a fixed timer, so the listener keeps getting positions when
 * no fresh fix arrives. start creates a Timer running a RepeaterTimerTask. updateLocation passes
 * new fixes to that task, and stop cancels the timer.
 */
package com.yandex.courier.GeoLocation.Repeater;

import android.location.Location;
import android.location.LocationListener;

import com.yandex.courier.GeoLocation.GeoLocationOptions;
import com.yandex.courier.GeoLocation.Logs.Logger;

import java.util.Timer;

public class Repeater {

    private Timer jobTimer;
    private GeoLocationOptions options;
    private Logger logger;
    private RepeaterTimerTask timerTask;

    public Repeater(GeoLocationOptions options, Logger logger) {
        this.logger = logger;
        this.options = options;
    }

    public void start(LocationListener locationListener) {
        // Each call makes a new Timer, and an earlier one keeps running unless stop was called
        // first.
        jobTimer = new Timer();
        timerTask = new RepeaterTimerTask(locationListener, options, logger);
        // The first run and the period are both maxTime milliseconds.
        jobTimer.scheduleAtFixedRate(timerTask, options.maxTime, options.maxTime);
    }

    public void stop() {
        if (jobTimer != null) {
            jobTimer.cancel();
        }
        // With the task cleared, updateLocation does nothing until start runs again.
        timerTask = null;
    }

    public void updateLocation(Location location) {
        if (timerTask != null) {
            timerTask.updateLocation(location);
        }
    }

}
