/*
 * Runs the metrics lifecycle on top of one shared MetricsState that all collaborators built in
 * initializeAndStartService read and write. Startup checks how the previous run ended and bumps a
 * persisted session counter. Foreground entry starts periodic rotation and reporting. Each
 * rotation either resends pending logs or builds a new log from environment, stability and
 * histogram deltas. Going to background stops both, collects a final log and persists it.
 * initializeAndStartService must run before the other public methods, since it creates the fields
 * they use.
 */
package com.yandex.pulse.metrics;

import android.content.Context;
import android.text.TextUtils;

import com.yandex.pulse.histogram.HistogramBase;
import com.yandex.pulse.histogram.HistogramSamples;
import com.yandex.pulse.histogram.HistogramSnapshotManager;
import com.yandex.pulse.histogram.StatisticsRecorder;

import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

public class MetricsService {

    /**
     * Default rotation interval; the 15-minute one below is chosen by getRotationInterval when the
     * last connection was cellular.
     */
    private static final long ROTATION_INTERVAL_MS = TimeUnit.MINUTES.toMillis(5);
    private static final long CELLULAR_ROTATION_INTERVAL_MS = TimeUnit.MINUTES.toMillis(15);

    private final Context mContext;
    private final Executor mBackgroundExecutor;
    private final String mHistogramPrefix;

    /**
     * Persisted counter, incremented once per initialization and stamped into every log created
     * afterwards.
     */
    private int mSessionId;
    /**
     * Set after a rotation that had to collect a fresh log; while true the next rotation stops the
     * scheduler instead of uploading.
     */
    private boolean mIdleSinceLastTransmission;

    private MetricsReportingService mReportingService;
    private MetricsLogManager mLogManager;
    private HistogramSnapshotManager mHistogramSnapshotManager;
    private MetricsStateManager mStateManager;
    private MetricsRotationScheduler mRotationScheduler;
    private CleanExitBeacon mCleanExitBeacon;
    private StabilityMetricsProvider mStabilityMetricsProvider;
    private NetworkMetricsProvider mNetworkMetricsProvider;
    private NetworkChangeDetector mNetworkChangeDetector;
    private MetricsState mMetricsState;
    private final MetricsSystemProfileClient mSystemProfileClient;
    private final MetricsLogUploaderClient mLogUploaderClient;

    public MetricsService(Context context,
                          Executor executor,
                          MetricsSystemProfileClient systemProfileClient,
                          MetricsLogUploaderClient logUploaderClient,
                          String histogramPrefix)
    {
        mContext = context;
        mBackgroundExecutor = executor;
        mSystemProfileClient = systemProfileClient;
        mLogUploaderClient = logUploaderClient;
        // Normalized once so every MetricsLog gets either an empty prefix or one ending in a dot.
        mHistogramPrefix = sanitizePrefix(histogramPrefix);
    }

    public void initializeAndStartService(boolean inForeground) {
        final MetricsService service = this;

        mNetworkChangeDetector = new NetworkChangeDetector(mContext, (int connectionType) -> service.onConnectionTypeChanged(connectionType));
        mNetworkMetricsProvider = new NetworkMetricsProvider(mNetworkChangeDetector);
        mMetricsState = new MetricsState(mContext.getFilesDir(), mBackgroundExecutor);
        mReportingService = new MetricsReportingService(mLogUploaderClient, mMetricsState);
        mLogManager = new MetricsLogManager();
        mHistogramSnapshotManager = new HistogramSnapshotManager((base, samples) -> service.recordDelta(base, samples));
        mStateManager = new MetricsStateManager(mMetricsState);
        // The interval is pulled through a callback, so a connection change affects later
        // rotations without restarting the scheduler.
        mRotationScheduler = new MetricsRotationScheduler(() -> service.startScheduledUpload(), () -> service.getRotationInterval());
        mCleanExitBeacon = new CleanExitBeacon(mMetricsState);
        mStabilityMetricsProvider = new StabilityMetricsProvider(mMetricsState);

        // Runs before any foreground entry, so a crash resume recorded here is in place before
        // incrementCleanResume can run.
        processCleanExitBeacon();

        mReportingService.initialize();
        loadSessionId();

        mReportingService.enableReporting();

        if (inForeground) {
            onAppEnterForeground();
        } else {
            // Started in background: reporting stays stopped and nothing is scheduled until
            // onAppEnterForeground.
            mReportingService.stop();
        }
    }

    public void onAppEnterForeground() {
        // Cleared here and set again in onAppEnterBackground, so the value read at the next start
        // reflects which of the two ran last.
        mCleanExitBeacon.writeBeaconValue(false);
        mStabilityMetricsProvider.incrementCleanResume();
        mNetworkChangeDetector.register();

        startSchedulerIfNecessary();
    }

    public void onAppEnterBackground() {
        mCleanExitBeacon.writeBeaconValue(true);
        mNetworkChangeDetector.unregister();
        mRotationScheduler.stop();
        mReportingService.stop();

        // The final log is built after scheduling and reporting stop, then stored with other
        // unsent logs before the pending state write is committed.
        collectMetrics();

        logStore().persistUnsentLogs();
        mMetricsState.commitPeindingWrite();
    }

    public void onApplicationNotIdle() {
        handleIdleSinceLastTransmission(false);
    }

    private void loadSessionId() {
        Integer sessionId = mMetricsState.getState().sessionId;
        // A missing stored id counts as 0, so the first run gets session 1; a stored 4 becomes 5
        // and is written back.
        mSessionId = (sessionId != null) ? sessionId : 0;

        ++mSessionId;
        mMetricsState.getState().sessionId = mSessionId;
        mMetricsState.notifyStateUpdated();
    }

    private void collectMetrics() {
        // The log must be current before prepareDeltas, because recordDelta writes each histogram
        // delta into currentLog; finishing it hands the log to the store.
        mLogManager.beginLoggingWithLog(createLog(1));
        mLogManager.currentLog().recordEnvironment(mNetworkMetricsProvider);
        mStabilityMetricsProvider.provideStabilityHistograms();

        StatisticsRecorder.prepareDeltas(mHistogramSnapshotManager);
        mLogManager.finishCurrentLog(logStore());
    }

    private MetricsLogStore logStore() {
        return mReportingService.logStore();
    }

    private MetricsLog createLog(int logType) {
        return new MetricsLog(mContext, mStateManager.getClientId(), mSessionId, logType, mSystemProfileClient, mHistogramPrefix);
    }

    private void recordDelta(HistogramBase base, HistogramSamples samples) {
        mLogManager.currentLog().recordHistogramDelta(base.histogramName(), samples);
    }

    private void startSchedulerIfNecessary() {
        mRotationScheduler.start();
        mReportingService.start();
    }

    private void startScheduledUpload() {
        // Idle: the scheduler is stopped and only restarted when onApplicationNotIdle clears the
        // flag.
        if (mIdleSinceLastTransmission) {
            mRotationScheduler.stop();
            mRotationScheduler.rotationFinished();
            return;
        }

        // Pending logs are sent first without collecting; a new log is built only when the store
        // is empty, and that case marks the service idle.
        if (logStore().hasUnsentLogs()) {
            mReportingService.start();
            mRotationScheduler.rotationFinished();
        } else {
            collectMetrics();
            mReportingService.start();
            mRotationScheduler.rotationFinished();
            handleIdleSinceLastTransmission(true);
        }
    }

    private void handleIdleSinceLastTransmission(boolean inIdle) {
        // Only a true-to-false change restarts scheduling; repeated not-idle calls just keep the
        // flag false.
        if (!inIdle && mIdleSinceLastTransmission) {
            startSchedulerIfNecessary();
        }
        mIdleSinceLastTransmission = inIdle;
    }

    private long getRotationInterval() {
        // For example, a cellular last connection gives 15 minutes, any other gives 5.
        if (NetworkChangeDetector.isConnectionCellular(mNetworkChangeDetector.lastConnectionType())) {
            return CELLULAR_ROTATION_INTERVAL_MS;
        }
        return ROTATION_INTERVAL_MS;
    }

    private void onConnectionTypeChanged(int connectionType) {
        mNetworkMetricsProvider.onConnectionTypeChanged(connectionType);
    }

    private static String sanitizePrefix(String prefix) {
        if (TextUtils.isEmpty(prefix)) {
            return "";
        }
        // "app" becomes "app.", "app." is kept, and null or "" give "".
        return prefix.endsWith(".") ? prefix : prefix + ".";
    }

    private void processCleanExitBeacon() {
        // After a clean exit nothing changes; otherwise the beacon is set back to true, one crash
        // resume is counted and the next clean-resume increment is skipped.
        if (mCleanExitBeacon.exitedCleanly()) {
            return;
        }

        mCleanExitBeacon.writeBeaconValue(true);
        mStabilityMetricsProvider.incrementResumeAfterCrash();
        mStabilityMetricsProvider.skipNextCleanResumeIncrement();
    }

}
