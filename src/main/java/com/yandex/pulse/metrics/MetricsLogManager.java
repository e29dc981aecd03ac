/*
 * Holds the log being filled and at most one paused log. finishCurrentLog closes the current log,
 * stores its non-empty encoded bytes under its log type, then clears it. finish and discard need a
 * current log, since they use it without a null check.
 */
package com.yandex.pulse.metrics;

class MetricsLogManager {
    private MetricsLog mCurrentLog;

    private MetricsLog mPausedLog;

    void beginLoggingWithLog(MetricsLog log) {
        mCurrentLog = log;
    }

    MetricsLog currentLog() {
        return mCurrentLog;
    }

    void finishCurrentLog(MetricsLogStore logStore) {
        mCurrentLog.closeLog();

        final byte[] log = mCurrentLog.getEncodedLog();
        if (log != null && log.length > 0) {
            logStore.storeLog(log, mCurrentLog.logType());
        }

        mCurrentLog = null;
    }

    void discardCurrentLog() {
        mCurrentLog.closeLog();
        mCurrentLog = null;
    }

    void pauseCurrentLog() {
        // Any log paused earlier is overwritten.
        mPausedLog = mCurrentLog;
        mCurrentLog = null;
    }

    void resumePausedLog() {
        mCurrentLog = mPausedLog;
        mPausedLog = null;
    }
}
