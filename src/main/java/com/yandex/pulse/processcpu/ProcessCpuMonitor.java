package com.yandex.pulse.processcpu;

import android.content.Context;

import androidx.collection.ArraySet;

import com.yandex.pulse.ProcessCpuMonitoringParams;
import com.yandex.pulse.measurement.MeasurementScheduler;
import com.yandex.pulse.measurement.MeasurementState;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

/**
 * This class measures the cpu consumption, thread count and private memory of various processes.
 * It keeps the respective pid for each process by name it is told to measure, and rediscovers the
 * pid when the process is no longer found.
 */
public class ProcessCpuMonitor implements MeasurementTask.Callback {
    private static final String BACKGROUND_SUFFIX = "Background";
    private static final String FOREGROUND_SUFFIX = "Foreground";
    private static final String CHARGING_SUFFIX = "Charging";

    // Used to normalize CPU utilization to a canonical measurement window, such that even though
    // different measurements will be measured for varying amounts of time, they will always be
    // converted to the same constant reference.
    static final long FOREGROUND_REFERENCE = TimeUnit.MINUTES.toMillis(1);
    static final long BACKGROUND_REFERENCE = TimeUnit.HOURS.toMillis(1);

    private final MeasurementScheduler.Observer mMeasurementSchedulerObserver =
            new MeasurementScheduler.Observer() {
        @Override
        public void onRunMeasurement(MeasurementState measurementState) {
            doMeasurement(measurementState);
        }

        @Override
        public void onResetMeasurement() {
            resetMeasurement();
        }
    };

    private final Context mContext;

    private Set<String> mUndiscovered = new ArraySet<>();
    private Map<String, Integer> mDiscovered = Collections.emptyMap();
    private Map<String, ProcessStats> mPreviousProcessStats = Collections.emptyMap();
    private long mPreviousMeasurementTimestamp = -1L;

    private final MeasurementScheduler mMeasurementScheduler;
    private final TicksHistogramRecorder mTicksHistogramRecorder;
    private final ThreadCountHistogramRecorder mThreadCountHistogramRecorder;
    private final ProcessMemoryHistogramRecorder mProcessMemoryHistogramRecorder;
    private final Executor mBackgroundExecutor;
    private final ProcessCpuMonitoringParams mProcessCpuMonitoringParams;

    private MeasurementTask mCurrentMeasurementTask;

    /**
     * Constructs the monitor but does not begin the measurement until
     * {@link #start()} is called.
     *
     * <p>
     * Later on when the measurement is run, the {@code backgroundExecutor}
     * will be passed as the {@code executor} argument to
     * {@link MeasurementTask#runOnExecutor(Executor)}.
     * </p>
     *
     * @param context the context through which system services can be accessed.
     * @param measurementScheduler the scheduler to notify for running measurements and invalidation.
     * @param backgroundExecutor the executor on which the measurements run.
     * @param processCpuMonitoringParams the parameters for the process cpu monitoring.
     */
    public ProcessCpuMonitor(Context context,
            MeasurementScheduler measurementScheduler,
            Executor backgroundExecutor,
            ProcessCpuMonitoringParams processCpuMonitoringParams) {
        this(context,
                measurementScheduler,
                new TicksHistogramRecorder(),
                new ThreadCountHistogramRecorder(),
                new ProcessMemoryHistogramRecorder(),
                backgroundExecutor,
                processCpuMonitoringParams);
    }

    /**
     * Package private constructor that takes the histogram recorders explicitly.
     *
     * @param context the context through which system services can be accessed.
     * @param measurementScheduler the scheduler to notify for running measurements and invalidation.
     * @param ticksHistogramRecorder the class instance used for calculating and logging the ticks.
     * @param threadCountHistogramRecorder the class instance used for calculating and logging the thread count.
     * @param processMemoryHistogramRecorder the class instance used for logging the private memory.
     * @param backgroundExecutor the executor on which the measurements run.
     * @param processCpuMonitoringParams the parameters for the process cpu monitoring.
     */
     /* package */ ProcessCpuMonitor(Context context,
             MeasurementScheduler measurementScheduler,
             TicksHistogramRecorder ticksHistogramRecorder,
             ThreadCountHistogramRecorder threadCountHistogramRecorder,
             ProcessMemoryHistogramRecorder processMemoryHistogramRecorder,
             Executor backgroundExecutor,
             ProcessCpuMonitoringParams processCpuMonitoringParams) {
        mContext = context;
        mMeasurementScheduler = measurementScheduler;
        mTicksHistogramRecorder = ticksHistogramRecorder;
        mThreadCountHistogramRecorder = threadCountHistogramRecorder;
        mProcessMemoryHistogramRecorder = processMemoryHistogramRecorder;
        mBackgroundExecutor = backgroundExecutor;
        mProcessCpuMonitoringParams = processCpuMonitoringParams;

        initializeUndiscovered();
    }

    /**
     * Begins the processes measurement and recording.
     */
    public void start() {
        mMeasurementScheduler.addObserver(mMeasurementSchedulerObserver);
    }

    /**
     * Stops the processes measurement and recording.
     */
    public void stop() {
        mMeasurementScheduler.removeObserver(mMeasurementSchedulerObserver);
    }

    // Called on the UI-thread.
    @Override
    public void onMeasurementDone(Set<String> undiscovered,
            Map<String, Integer> discovered,
            Map<String, ProcessStats> processStats,
            long measurementTimestamp,
            MeasurementState measurementState) {
        mCurrentMeasurementTask = null;
        mUndiscovered = undiscovered;
        mDiscovered = discovered;

        if (mPreviousMeasurementTimestamp != -1L) {
            for (Map.Entry<String, ProcessStats> newEntry : processStats.entrySet()) {
                String processName = newEntry.getKey();
                ProcessStats previousEntry = mPreviousProcessStats.get(processName);
                if (previousEntry == null) continue;

                long previousTicks = previousEntry.tickCount;
                if (previousTicks == ProcessStats.INVALID_TICK_COUNT) continue;

                long newTicks = newEntry.getValue().tickCount;
                if (newTicks == ProcessStats.INVALID_TICK_COUNT) continue;

                recordProcessHistogram(processName, previousTicks, newTicks, measurementTimestamp,
                        measurementState);
           }
        }

        for (Map.Entry<String, ProcessStats> entry : processStats.entrySet()) {
            if (entry.getValue().threadCount != ProcessStats.INVALID_THREAD_COUNT) {
                String histogramBaseName =
                        mProcessCpuMonitoringParams.processToHistogramBaseName.get(entry.getKey());
                mThreadCountHistogramRecorder.recordHistogram(histogramBaseName,
                        entry.getValue().threadCount);
            }

            if (entry.getValue().privateMemoryBytes !=
                    ProcessStats.INVALID_PRIVATE_MEMORY_SIZE) {
                String histogramBaseName =
                        mProcessCpuMonitoringParams.processToHistogramBaseName.get(entry.getKey());
                mProcessMemoryHistogramRecorder.recordHistogram(histogramBaseName,
                        entry.getValue().privateMemoryBytes);
            }
        }

        mPreviousProcessStats = processStats;
        mPreviousMeasurementTimestamp = measurementTimestamp;
    }

    /* package */ void doMeasurement(MeasurementState measurementState) {
        cancelMeasurementTask();

        mCurrentMeasurementTask =
                createMeasurementTask(mUndiscovered, mDiscovered, measurementState);
        mCurrentMeasurementTask.runOnExecutor(mBackgroundExecutor);
    }

    private void resetMeasurement() {
        invalidate();
    }

    private void initializeUndiscovered() {
        for (String processName : mProcessCpuMonitoringParams.processToHistogramBaseName.keySet()) {
            mUndiscovered.add(processName);
        }
    }

    private void recordProcessHistogram(String processName,
            long previousTicks,
            long newTicks,
            long measurementTimestamp,
            MeasurementState measurementState) {
        long tickDiff = newTicks - previousTicks;
        long timeIntervalMillis = measurementTimestamp - mPreviousMeasurementTimestamp;
        long idealIntervalMillis = measurementState.mIsForeground ?
                FOREGROUND_REFERENCE : BACKGROUND_REFERENCE;

        String processHistogramBaseName =
                mProcessCpuMonitoringParams.processToHistogramBaseName.get(processName);
        String histogramSuffix =
                measurementState.mIsForeground ? FOREGROUND_SUFFIX : BACKGROUND_SUFFIX;
        String histogramName =
                String.format("%s.%s", processHistogramBaseName, histogramSuffix);
        if (measurementState.mIsCharging) {
            histogramName = String.format("%s.%s", histogramName, CHARGING_SUFFIX);
        }

        mTicksHistogramRecorder.recordHistogram(histogramName, tickDiff, timeIntervalMillis,
                idealIntervalMillis);
    }

    private void invalidate() {
        cancelMeasurementTask();

        mPreviousMeasurementTimestamp = -1L;
        mPreviousProcessStats = Collections.emptyMap();
    }

    private void cancelMeasurementTask() {
        if (mCurrentMeasurementTask != null) {
            mCurrentMeasurementTask.cancel();
            mCurrentMeasurementTask = null;
        }
    }

    /**
     * Convenience method to create a new measurement task. Allows testing
     * with a custom monitor.
     *
     * @param undiscovered the set of processes not found on the last measurement task.
     * @param discovered the map of processes found on the last measurement task.
     * @param measurementState a snapshot of the measurement state.
     * @return a task to measure running processes.
     */
    MeasurementTask createMeasurementTask(Set<String> undiscovered,
            Map<String, Integer> discovered, MeasurementState measurementState) {
        return new MeasurementTask(mContext,
                /* callback= */ this,
                undiscovered,
                discovered,
                measurementState);
    }
}
