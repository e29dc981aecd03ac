/*
 * Drives periodic measurements: the RunnableScheduler calls onSchedulingTaskRun, which hands every
 * registered observer a fresh MeasurementState snapshot and then passes the stored interval to
 * taskDone. scheduleRepeated always stops any running cycle first, and stopping a running cycle
 * tells observers to reset.
 */
package com.yandex.pulse.measurement;

import com.yandex.pulse.utils.RunnableScheduler;

import java.util.ArrayList;
import java.util.List;

public class MeasurementScheduler {

    public interface Observer {
        void onRunMeasurement(MeasurementState scheduler);

        void onResetMeasurement();
    }

    private final List<Observer> mObservers = new ArrayList<>();
    private final RunnableScheduler mRunnableScheduler;
    private long mIntervalMilliseconds;

    public MeasurementScheduler() {
        mRunnableScheduler = new RunnableScheduler(this::onSchedulingTaskRun);
    }

    MeasurementScheduler(RunnableScheduler runnableScheduler) {
        mRunnableScheduler = runnableScheduler;
    }

    public void addObserver(Observer observer) {
        // Duplicates are ignored, so an observer is notified once per run however often it is
        // added.
        if (mObservers.contains(observer))
            return;
        mObservers.add(observer);
    }

    public void removeObserver(Observer observer) {
        mObservers.remove(observer);
    }

    public void stopMeasurement() {
        // Observers get onResetMeasurement only when a cycle was actually running; stopping an
        // idle scheduler notifies nobody.
        if (mRunnableScheduler.isRunning()) {
            mRunnableScheduler.stop();
            for (Observer observer : mObservers) {
                observer.onResetMeasurement();
            }
        }
    }

    public void scheduleRepeated(long initialDelayMilliseconds, long intervalMilliseconds) {
        stopMeasurement();
        mIntervalMilliseconds = intervalMilliseconds;
        mRunnableScheduler.start(initialDelayMilliseconds);
    }

    void onSchedulingTaskRun() {
        for (Observer observer : mObservers) {
            // Each observer gets its own snapshot, read from MeasurementContext at the moment of
            // the run.
            observer.onRunMeasurement(MeasurementContext.getMeasurementState());
        }
        mRunnableScheduler.taskDone(mIntervalMilliseconds);
    }
}
