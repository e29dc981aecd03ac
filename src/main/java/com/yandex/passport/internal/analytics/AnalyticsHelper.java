/*
 * Gives the analytics parameters that backend requests carry (analytics.ClientCredentials is the
 * implementation).
 */
package com.yandex.passport.internal.analytics;

import java.util.Map;

public interface AnalyticsHelper {

    Map<String, String> buildParams();

    /**
     * The same parameters plus one extra pair; the pair is left out when its key or value is null.
     */
    Map<String, String> buildParams(String key, String value);
}
