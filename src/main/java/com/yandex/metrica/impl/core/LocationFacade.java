/*
 * Instance wrapper whose methods each forward to a static CoreFacade method, letting callers hold
 * an object in place of static calls.
 */
package com.yandex.metrica.impl.core;

import android.content.Context;
import android.location.Location;

public class LocationFacade {

    /**
     * Goes to CoreFacade.getInstance with the given context; the wrapper keeps no instance of its
     * own.
     */
    public CoreFacade getInstance(Context context) {
        return CoreFacade.getInstance(context);
    }

    public boolean isEnabled() {
        return CoreFacade.isEnabled();
    }

    public boolean isActive() {
        return CoreFacade.isActive();
    }

    public void clearLocation() {
        CoreFacade.clearLocation();
    }

    public CoreFacade getLocationProvider() {
        // Uses peekInstance rather than getInstance and takes no context.
        return CoreFacade.peekInstance();
    }

    public void setLocation(Location location) {
        CoreFacade.setLocation(location);
    }

    public void setEnabled(boolean enabled) {
        CoreFacade.setEnabled(enabled);
    }

    public void setActive(boolean active) {
        CoreFacade.setActive(active);
    }

    public void setEnabledFlag(boolean enabledFlag) {
        CoreFacade.setEnabledFlag(enabledFlag);
    }

    public void putPair(String name, String value) {
        CoreFacade.putPair(name, value);
    }

    public void setValue(String name, String value) {
        CoreFacade.setValue(name, value);
    }

    public void clear() {
        CoreFacade.clear();
    }

}
