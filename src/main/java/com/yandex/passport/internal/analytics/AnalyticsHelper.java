/*
 * What AuthApi and BackendModule need from the analytics side: the device id and the analytics
 * parameters sent with a backend request. analytics.ClientCredentials is the one implementation.
 */
package com.yandex.passport.internal.analytics;

import java.util.Map;

public interface AnalyticsHelper extends DeviceIdProvider {

    Map<String, String> buildParams();

    Map<String, String> buildParams(String name, String value);
}
