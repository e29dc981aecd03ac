/*
 * Starts and stops the active-state and traffic monitors together, and forwards suspend and resume
 * only to the active-state monitor. The traffic monitor is driven by the shared
 * MeasurementScheduler passed in. It subscribes to that scheduler on start and leaves it on stop;
 * this class never starts the scheduler itself.
 */
package com.yandex.pulse.measurement.application;

import com.yandex.pulse.measurement.MeasurementScheduler;

public class ApplicationMonitor {
    private final ActiveStateMonitor mActiveStateMonitor;
    private final TrafficStatsMonitor mTrafficStatsMonitor;

    public ApplicationMonitor(MeasurementScheduler measurementScheduler) {
        mActiveStateMonitor = new ActiveStateMonitor();
        mTrafficStatsMonitor = new TrafficStatsMonitor(measurementScheduler);
    }

    ApplicationMonitor(ActiveStateMonitor activeStateMonitor,
                       TrafficStatsMonitor trafficStatsMonitor) {
        mActiveStateMonitor = activeStateMonitor;
        mTrafficStatsMonitor = trafficStatsMonitor;
    }

    public void start(boolean isForeground) {
        mActiveStateMonitor.start(isForeground);
        mTrafficStatsMonitor.start();
    }

    public void stop() {
        mActiveStateMonitor.stop();
        mTrafficStatsMonitor.stop();
    }

    public void onSuspend() {
        mActiveStateMonitor.onSuspend();
    }

    public void onResume() {
        mActiveStateMonitor.onResume();
    }
}
