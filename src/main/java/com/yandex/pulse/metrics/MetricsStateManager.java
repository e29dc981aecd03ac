/*
 * Supplies the client id kept in the shared MetricsState, generating a random UUID and notifying
 * the state once if none is stored.
 */
package com.yandex.pulse.metrics;

import java.util.UUID;

class MetricsStateManager {

    private final MetricsState mMetricsState;

    MetricsStateManager(MetricsState metricsState) {
        mMetricsState = metricsState;

        if (getClientId() == null) {
            mMetricsState.getState().clientId = UUID.randomUUID().toString();
            mMetricsState.notifyStateUpdated();
        }
    }

    String getClientId() {
        return mMetricsState.getState().clientId;
    }

}
