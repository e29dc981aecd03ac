/*
 * Gives the device id that PassportUrlBuilder adds to the URLs it builds. analytics.ClientCredentials
 * is the one implementation.
 */
package com.yandex.passport.internal.analytics;

public interface DeviceIdProvider {

    String getDeviceId();
}
