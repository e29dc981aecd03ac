/*
 * Connects the traffic recorder to the shared MeasurementScheduler. start captures the byte
 * baseline and subscribes an observer, and stop unsubscribes it. Each scheduled run calls
 * measureAndRecord whatever foreground or charging state it receives. A reset from the scheduler
 * does nothing, so the baseline survives a stopped and restarted schedule, and the next rate is
 * averaged over the whole gap.
 */
package com.yandex.pulse.measurement.application;

import com.yandex.pulse.measurement.MeasurementScheduler;
import com.yandex.pulse.measurement.MeasurementState;

/**
 * Records histograms:
 * <p>ApplicationReceivedBytes
 * <p>ApplicationTransmittedBytes
 * <p>- Bytes received per minute.
 * <p>- Bytes transmitted per minute.
 */
class TrafficStatsMonitor {
    private final MeasurementScheduler mMeasurementScheduler;
    private final TrafficStatsHistogramRecorder mTrafficStatsHistogramRecorder;
    /**
     * Kept in a field so the same instance is both added and removed; because addObserver ignores
     * duplicates, repeated start calls do not record twice per run.
     */
    private final MeasurementScheduler.Observer mMeasurementSchedulerObserver =
            new MeasurementScheduler.Observer() {
                @Override
                public void onRunMeasurement(MeasurementState scheduler) {
                    doMeasurement();
                }

                @Override
                public void onResetMeasurement() {
                    resetMeasurement();
                }
            };

    TrafficStatsMonitor(MeasurementScheduler measurementScheduler) {
        mMeasurementScheduler = measurementScheduler;
        mTrafficStatsHistogramRecorder = new TrafficStatsHistogramRecorder();
    }

    TrafficStatsMonitor(MeasurementScheduler measurementScheduler,
                        TrafficStatsHistogramRecorder trafficStatsHistogramRecorder) {
        mMeasurementScheduler = measurementScheduler;
        mTrafficStatsHistogramRecorder = trafficStatsHistogramRecorder;
    }

    void start() {
        // The baseline is read before subscribing, so the first run always has a starting point to
        // measure against.
        mTrafficStatsHistogramRecorder.init();
        mMeasurementScheduler.addObserver(mMeasurementSchedulerObserver);
    }

    void stop() {
        mMeasurementScheduler.removeObserver(mMeasurementSchedulerObserver);
    }

    private void doMeasurement() {
        mTrafficStatsHistogramRecorder.measureAndRecord();
    }

    private void resetMeasurement() {
        // do nothing
    }

}
