/*
 * Converts the startup state to the StartupResponse message it is kept as, and back: the
 * identifiers, the retry policy (as the report period and the retry multiplier) and the time of
 * the last startup. The events are not kept.
 */
package com.yandex.metrica.impl.core;

class StartupStateConverter implements ErrorEncoder<EventBatch, StartupResponse> {

    @Override
    public StartupResponse fromModel(EventBatch state) {
        StartupResponse response = new StartupResponse();
        response.deviceId = ValueUtils.getOrDefault(state.deviceId, "");
        response.uuid = ValueUtils.getOrDefault(state.uuid, "");
        if (state.retryPolicy != null) {
            response.reportPeriod = state.retryPolicy.maxInterval;
            response.maxRetries = state.retryPolicy.exponentialMultiplier;
        }
        response.lastStartupTime = state.lastStartupTime;
        return response;
    }

    @Override
    public EventBatch toModel(StartupResponse response) {
        return new EventBatch(null, emptyToNull(response.deviceId), emptyToNull(response.uuid), null,
                new RetryPolicy(response.reportPeriod, response.maxRetries), response.lastStartupTime);
    }

    private static String emptyToNull(String value) {
        return value == null || value.isEmpty() ? null : value;
    }
}
