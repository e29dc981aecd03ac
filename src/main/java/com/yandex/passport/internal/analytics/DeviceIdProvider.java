/*
 * Gives the device id that requests and web URLs carry (analytics.ClientCredentials is the
 * implementation).
 */
package com.yandex.passport.internal.analytics;

public interface DeviceIdProvider {

    /**
     * @return the device id, or null while it is not known yet
     */
    String getDeviceId();
}
