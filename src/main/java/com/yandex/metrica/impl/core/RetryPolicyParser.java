/*
 * Builds a RetryPolicy from the optional retry_policy object in a server response and stores it on
 * the config source. The defaults come from a fresh StartupResponse's reportPeriod and maxRetries
 * fields.
 */
package com.yandex.metrica.impl.core;

import org.json.JSONObject;

public class RetryPolicyParser {

    void applyRetryPolicy(ConfigSource configSource, ServerMessages.ServerResponse response) {
        StartupResponse defaultEntry = new StartupResponse();
        int maxInterval = defaultEntry.reportPeriod;
        int exponentialMultiplier = defaultEntry.maxRetries;

        // A missing object or a missing key keeps its default; for example,
        // {"max_interval_seconds": 600} changes only the interval.
        JSONObject json = response.optJSONObject("retry_policy");
        if (json != null) {
            maxInterval = json.optInt("max_interval_seconds", maxInterval);
            exponentialMultiplier = json.optInt(
                    "exponential_multiplier",
                    exponentialMultiplier
            );
        }
        configSource.setRetryPolicy(new RetryPolicy(
                maxInterval,
                exponentialMultiplier
        ));
    }
}
