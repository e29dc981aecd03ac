package com.yandex.pulse.processcpu;

import android.content.Context;
import android.os.Binder;
import android.os.Message;
import android.os.SystemClock;

import androidx.collection.ArrayMap;
import androidx.collection.ArraySet;

import com.yandex.pulse.histogram.HistogramBase;
import com.yandex.pulse.histogram.Histograms;
import com.yandex.pulse.measurement.MeasurementState;
import com.yandex.pulse.utils.WeakHandler;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Task that measures running processes through {@link ProcNode}, given their pids, and keeps
 * track of them in the following fields:
 * <ul>
 *   <li>A set of undiscovered processes with currently unknown pids.</li>
 *   <li>A map of discovered processes with their pids.</li>
 * </ul>
 * Also keeps the set of measured data in the field {@link #mProcessStats}.
 */
class MeasurementTask {
    public interface Callback {
        /**
         * @param undiscovered the set of undiscovered processes measured by this
         *     measurement task.
         * @param discovered the set of discovered processes measured by this
         *     measurement task.
         * @param processStats the set of measured data.
         * @param timestamp millisecond timestamp at which the measurements were taken.
         * @param measurementState the state at the beginning of the measurement.
         */
        void onMeasurementDone(Set<String> undiscovered,
                Map<String, Integer> discovered,
                Map<String, ProcessStats> processStats,
                long timestamp,
                MeasurementState measurementState);
    }

    private static final class TotalProcessCountHistogram {
        static final HistogramBase sInstance = Histograms.getEnumeratedHistogram(
                "ApplicationProcessCount", 49);
    }

    private static final int POST_EXECUTE_MESSAGE_ID = 0;

    private final Context mContext;
    private final Callback mCallback;
    private final Set<String> mUndiscovered;
    private final Map<String, Integer> mDiscovered;
    private final Map<String, ProcessStats> mProcessStats;
    private long mMeasurementTimestamp;
    private final AtomicBoolean mCanceled;
    private final MeasurementState mMeasurementState;

    private final WeakHandler.Callback mHandlerCallback = (Message msg) -> onPostExecute(msg);

    private final WeakHandler mHandler = new WeakHandler(mHandlerCallback);

    /**
     * Constructs a new measurement task. Does not begin running until after
     * {@link #runOnExecutor(Executor)} is called. Is a no-op if canceled.
     *
     * @param context the context through which system services can be accessed.
     * @param callback a listener to be run on the UI-thread after the
     *     measurements are finished.
     * @param undiscovered the set of undiscovered processes to be measured
     *     by this measurement task.
     * @param discovered the set of discovered processes to be measured
     *     by this measurement task.
     */
    public MeasurementTask(Context context,
            Callback callback,
            Set<String> undiscovered,
            Map<String, Integer> discovered,
            MeasurementState measurementState) {
        mCanceled = new AtomicBoolean(false);
        mContext = context;
        mCallback = callback;
        mUndiscovered = new ArraySet<>(undiscovered);
        mDiscovered = new ArrayMap<>(discovered.size());
        mDiscovered.putAll(discovered);
        mProcessStats = new ArrayMap<>();
        mMeasurementState = measurementState;
    }

    // Called on the custom thread.
    /* package */ void doInBackground() {
        if (mCanceled.get()) return;

        try {
            android.os.Process.setThreadPriority(
                    android.os.Process.THREAD_PRIORITY_BACKGROUND);

            doActualBackgroundTask();

            Binder.flushPendingCommands();
        } finally {
            // Post the result even if the measurement threw, so the callback still runs.
            mHandler.sendEmptyMessage(POST_EXECUTE_MESSAGE_ID);
        }
    }

    private void doActualBackgroundTask() {
        discover();
        measure();
    }

    // Called on UI thread.
    private void onPostExecute(Message msg) {
        if (mCanceled.get()) return;

        mCallback.onMeasurementDone(mUndiscovered,
                mDiscovered,
                mProcessStats,
                mMeasurementTimestamp,
                mMeasurementState);
    }

    public void discover() {
        Map<String, Integer> runningProcesses = getRunningProcesses();
        recordTotalApplicationProcesses(runningProcesses);

        if (mUndiscovered.isEmpty()) return;

        for (Map.Entry<String, Integer> proc : runningProcesses.entrySet()) {
            final String procName = proc.getKey();
            final Integer pid = proc.getValue();
            if (mUndiscovered.contains(procName)) {
                mUndiscovered.remove(procName);
                mDiscovered.put(procName, pid);
            }
        }
    }

    private void measure() {
        mMeasurementTimestamp = getTimestamp();

        Iterator<Map.Entry<String, Integer>> iter = mDiscovered.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<String, Integer> entry = iter.next();
            final String procName = entry.getKey();
            ProcNode procNode = createProcNode(entry.getValue());
            if (!procNode.exists() || !procName.equals(procNode.getCmdline())) {
                // Process no longer exists or was replaced by a different process with the
                // same pid.
                mUndiscovered.add(procName);
                iter.remove();
                continue;
            }

            ProcessStats stats = procNode.getProcessStats();
            mProcessStats.put(procName, stats);
        }
    }

    private void recordTotalApplicationProcesses(Map<String, Integer> runningProcesses) {
        String packageName = mContext.getPackageName();
        String privateProcessPrefix = packageName + ":";
        int processCount = 0;
        for (Map.Entry<String, Integer> proc : runningProcesses.entrySet()) {
            String procName = proc.getKey();
            if (procName.equals(packageName) || procName.startsWith(privateProcessPrefix)) {
                processCount++;
            }
        }
        TotalProcessCountHistogram.sInstance.add(processCount);
    }

    /**
     * Runs the measurement asynchronously on a custom executor, so that the UI thread is not
     * blocked.
     *
     * @param executor the executor whose thread will run the measurements.
     */
    public void runOnExecutor(Executor executor) {
        executor.execute(this::doInBackground);
    }

    /**
     * Cancels the measurement task. No-op if the task has finished.
     */
    public void cancel() {
        mCanceled.set(true);
    }

    /* package */ ProcNode createProcNode(int pid) {
        return new ProcNode(pid);
    }

    /* package */ Map<String, Integer> getRunningProcesses() {
        return RunningProcesses.getRunningProcesses(mContext);
    }

    /* package */ long getTimestamp() {
        return SystemClock.uptimeMillis();
    }
}
