/*
 * Tracks whether the previous run ended cleanly, as a flag kept in the shared metrics state's
 * stability section.
 */
package com.yandex.pulse.metrics;

class CleanExitBeacon {

    private final MetricsState mMetricsState;
    private final boolean mInitialValue;

    CleanExitBeacon(MetricsState metricsState) {
        mMetricsState = metricsState;
        // Captured once at construction, so later writeBeaconValue calls do not change what
        // exitedCleanly reports for this run.
        mInitialValue = getInitialValue();
    }

    public boolean exitedCleanly() {
        return mInitialValue;
    }

    public void writeBeaconValue(boolean exitedCleanly) {
        getStability().isExitedCleanly = exitedCleanly;
        mMetricsState.notifyStateUpdated();
    }

    private boolean getInitialValue() {
        Boolean value = getStability().isExitedCleanly;
        // An unset flag, as on a first run, counts as a clean exit.
        return value == null ? true : value;
    }
    
    private MetricsStateProtos.Stability getStability() {
        if (mMetricsState.getState().stability == null) {
            mMetricsState.getState().stability = new MetricsStateProtos.Stability();
        }
        return mMetricsState.getState().stability;
    }
}
