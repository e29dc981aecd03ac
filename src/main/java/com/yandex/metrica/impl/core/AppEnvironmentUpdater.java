/*
 * Contract for clearing and setting app environment key-value pairs, setting device values,
 * switching location tracking, session tracking and statistics sending, and updating the location.
 */
package com.yandex.metrica.impl.core;

import android.location.Location;

public abstract interface AppEnvironmentUpdater {
    public abstract void clearAppEnvironment();

    public abstract void putAppEnvironmentValue(String key, String value);

    public abstract void setDeviceValue(String key, String value);

    public abstract void setLocationTrackingEnabled(boolean enabled);

    public abstract void setSessionTracking(boolean enabled);

    public abstract void setStatisticsSending(boolean enabled);

    public abstract void updateLocation(Location location);
}
