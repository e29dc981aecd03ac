/*
 * Uploads the logs that MetricsLogStore holds. Each run of the upload scheduler stages a log (the
 * store picks which) and hands its gzipped bytes to an uploader from the client. The reply comes
 * back on the main thread: a 2xx, or a 400 that no resend would mend, discards the staged log;
 * the queues are persisted and the scheduler waits the short interval after a success or the
 * growing backoff after a failure. With no log to send the scheduler stops until start is
 * called again.
 */
package com.yandex.pulse.metrics;

import android.os.Handler;
import android.os.Looper;

class MetricsReportingService {
    static final String MIME_TYPE = "application/vnd.chrome.uma";
    /** Ongoing logs larger than this are not persisted. */
    static final int MAX_ONGOING_LOG_SIZE = 100 * 1024;

    private final MetricsLogUploaderClient mClient;
    private final MetricsLogStore mLogStore;
    private final MetricsUploadScheduler mUploadScheduler;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mReportingActive;

    MetricsReportingService(MetricsLogUploaderClient client, MetricsState state) {
        mClient = client;
        mLogStore = new MetricsLogStore(state, MAX_ONGOING_LOG_SIZE);
        mUploadScheduler = new MetricsUploadScheduler(this::sendNextLog);
    }

    void initialize() {
        mLogStore.loadPersistedUnsentLogs();
    }

    void enableReporting() {
        mReportingActive = true;
    }

    void start() {
        if (mReportingActive) {
            mUploadScheduler.start();
        }
    }

    void stop() {
        mUploadScheduler.stop();
    }

    MetricsLogStore logStore() {
        return mLogStore;
    }

    private void sendNextLog() {
        if (!mLogStore.hasUnsentLogs()) {
            mUploadScheduler.stopAndUploadCancelled();
            return;
        }
        if (!mLogStore.hasStagedLog()) {
            mLogStore.stageNextLog();
        }
        // The log itself carries the analytics api key (see MetricsLog.recordYa); the service has
        // no key of its own to give.
        MetricsLogUploader uploader = mClient.createUploader(mClient.getMetricsServerUrl(),
                MIME_TYPE, null, code -> mHandler.post(() -> onUploadComplete(code)));
        uploader.uploadLog(mLogStore.stagedLog(), MIME_TYPE);
    }

    private void onUploadComplete(int responseCode) {
        boolean success = responseCode >= 200 && responseCode < 300;
        if ((success || responseCode == 400) && mLogStore.hasStagedLog()) {
            mLogStore.discardStagedLog();
        }
        mLogStore.persistUnsentLogs();
        mUploadScheduler.uploadFinished(success);
    }
}
