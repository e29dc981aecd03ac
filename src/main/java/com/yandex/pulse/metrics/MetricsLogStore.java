/*
 * Keeps unsent metrics logs in two persisted queues, one for initial stability logs and one for
 * ongoing logs, each backed by an array in MetricsState. The initial queue takes priority:
 * staging, reading, hashing and discarding go to it whenever it has unsent or staged logs, and
 * fall back to the ongoing queue otherwise. Persisting writes nothing until
 * loadPersistedUnsentLogs has run once.
 */
package com.yandex.pulse.metrics;

class MetricsLogStore extends LogStore {
    private static final int STORAGE_BYTE_LIMIT_PER_LOG_TYPE = 300000;

    private static final int INITIAL_LOGS_PERSIST_LIMIT = 20;
    private static final int ONGOING_LOGS_PERSIST_LIMIT = 8;

    private final PersistedLogs mInitialLogQueue;
    private final PersistedLogs mOngoingLogQueue;

    private boolean mUnsentLogsLoaded;

    MetricsLogStore(MetricsState state, int quotaId) {
        // The accessor maps a stored empty array to null on read and a null write to an empty
        // array, so the state field never holds null. Every write calls notifyStateUpdated.
        mInitialLogQueue = new PersistedLogs(new PersistedLogs.PrefAccessor() {
            @Override
            public MetricsStateProtos.LogInfo[] getLogQueue() {
                MetricsStateProtos.LogInfo[] initialLogQueue = state.getState().initialLogQueue;
                return initialLogQueue.length == 0 ? null : initialLogQueue;
            }

            @Override
            public void setLogQueue(MetricsStateProtos.LogInfo[] initialLogQueue) {
                if(initialLogQueue == null) {
                    state.getState().initialLogQueue = MetricsStateProtos.LogInfo.emptyArray();
                }
                else {
                    state.getState().initialLogQueue = initialLogQueue;
                }
                state.notifyStateUpdated();
            }
        }, INITIAL_LOGS_PERSIST_LIMIT, STORAGE_BYTE_LIMIT_PER_LOG_TYPE, 0
        );

        // The ongoing queue uses the same accessor scheme with its own state array, a limit of 8
        // instead of 20, and the caller's quotaId where the initial queue passes 0.
        mOngoingLogQueue = new PersistedLogs(new PersistedLogs.PrefAccessor() {
            @Override
            public MetricsStateProtos.LogInfo[] getLogQueue() {
                MetricsStateProtos.LogInfo[] ongoingLogQueue = state.getState().ongoingLogQueue;
                return ongoingLogQueue.length == 0 ? null : ongoingLogQueue;
            }

            @Override
            public void setLogQueue(MetricsStateProtos.LogInfo[] ongoingLogQueue) {
                if(ongoingLogQueue == null) {
                    state.getState().ongoingLogQueue = MetricsStateProtos.LogInfo.emptyArray();
                }
                else {
                    state.getState().ongoingLogQueue = ongoingLogQueue;
                }
                state.notifyStateUpdated();
            }
        }, ONGOING_LOGS_PERSIST_LIMIT, STORAGE_BYTE_LIMIT_PER_LOG_TYPE, quotaId
        );
    }

    void storeLog(byte[] log, int logType) {
        // Log types other than the two constants are dropped without being stored.
        switch (logType) {
            case MetricsLog.INITIAL_STABILITY_LOG:
                mInitialLogQueue.storeLog(log);
                break;
            case MetricsLog.ONGOING_LOG:
                mOngoingLogQueue.storeLog(log);
                break;
        }
    }

    int ongoingLogCount() {
        return mOngoingLogQueue.size();
    }

    int initialLogCount() {
        return mInitialLogQueue.size();
    }

    @Override
    boolean hasUnsentLogs() {
        return mInitialLogQueue.hasUnsentLogs() || mOngoingLogQueue.hasUnsentLogs();
    }

    @Override
    boolean hasStagedLog() {
        return mInitialLogQueue.hasStagedLog() || mOngoingLogQueue.hasStagedLog();
    }

    @Override
    byte[] stagedLog() {
        // Reads from the initial queue only when it has a staged log, the same test
        // discardStagedLog uses.
        return mInitialLogQueue.hasStagedLog()
                ? mInitialLogQueue.stagedLog()
                : mOngoingLogQueue.stagedLog();
    }

    @Override
    byte[] stagedLogHash() {
        return mInitialLogQueue.hasStagedLog()
                ? mInitialLogQueue.stagedLogHash()
                : mOngoingLogQueue.stagedLogHash();
    }

    @Override
    void stageNextLog() {
        // Staging chooses by unsent logs rather than staged ones, so no ongoing log is staged
        // while the initial queue still has unsent logs.
        if (mInitialLogQueue.hasUnsentLogs()) {
            mInitialLogQueue.stageNextLog();
        } else {
            mOngoingLogQueue.stageNextLog();
        }
    }

    @Override
    void discardStagedLog() {
        if (mInitialLogQueue.hasStagedLog()) {
            mInitialLogQueue.discardStagedLog();
        } else {
            mOngoingLogQueue.discardStagedLog();
        }
    }

    @Override
    void persistUnsentLogs() {
        // Persisting is skipped until the previously saved logs have been loaded.
        if (!mUnsentLogsLoaded) {
            return;
        }
        mInitialLogQueue.persistUnsentLogs();
        mOngoingLogQueue.persistUnsentLogs();
    }

    @Override
    void loadPersistedUnsentLogs() {
        mInitialLogQueue.loadPersistedUnsentLogs();
        mOngoingLogQueue.loadPersistedUnsentLogs();
        // Set only after both loads finish, which is what lets persistUnsentLogs write.
        mUnsentLogsLoaded = true;
    }
}
