/*
 * Keeps a queue of gzip-compressed logs in memory and mirrors a trimmed copy of it through a
 * PrefAccessor. storeLog appends new logs, and loadPersistedUnsentLogs appends the saved queue. A
 * sender calls stageNextLog, reads stagedLog and stagedLogHash, then calls discardStagedLog once
 * the log is handled. persistUnsentLogs writes only the newest logs that meet the count and byte
 * minimums, skipping any larger than the size cap, and leaves mList itself unchanged.
 */
package com.yandex.pulse.metrics;

import java.util.ArrayList;
import java.util.Collections;

class PersistedLogs extends LogStore {
    private int mMaxLogSize;
    private int mMinLogBytes;
    private int mMinLogCount;
    private final PrefAccessor mPrefAccessor;
    private final ArrayList<MetricsStateProtos.LogInfo> mList = new ArrayList<>();
    /**
     * Index into mList of the staged log, or -1 when none is staged. stagedLog and stagedLogHash
     * need a staged log, since get(-1) throws.
     */
    private int mStagedLogIndex = -1;

    interface PrefAccessor {
        MetricsStateProtos.LogInfo[] getLogQueue();

        void setLogQueue(MetricsStateProtos.LogInfo[] logInfoArr);
    }

    PersistedLogs(PrefAccessor prefAccessor, int minLogCount, int minLogBytes, int maxLogSize) {
        this.mPrefAccessor = prefAccessor;
        this.mMinLogCount = minLogCount;
        this.mMinLogBytes = minLogBytes;
        // A maxLogSize of 0 means no cap, so every log passes the size checks in
        // persistUnsentLogs.
        this.mMaxLogSize = maxLogSize == 0 ? Integer.MAX_VALUE : maxLogSize;
    }

    @Override
    boolean hasUnsentLogs() {
        return size() > 0;
    }

    @Override
    boolean hasStagedLog() {
        return this.mStagedLogIndex != -1;
    }

    @Override
    byte[] stagedLog() {
        return this.mList.get(this.mStagedLogIndex).compressedLogData;
    }

    @Override
    byte[] stagedLogHash() {
        return this.mList.get(this.mStagedLogIndex).hash;
    }

    @Override
    void stageNextLog() {
        if (size() == 0) {
            throw new IllegalStateException("No logs to stage.");
        }
        // Always stages the newest log. Logs added later by storeLog go after it, so this index
        // stays valid until discardStagedLog.
        this.mStagedLogIndex = size() - 1;
    }

    @Override
    void discardStagedLog() {
        if (!hasStagedLog()) {
            throw new IllegalStateException("No staged log to discard");
        }
        this.mList.remove(this.mStagedLogIndex);
        this.mStagedLogIndex = -1;
    }

    @Override
    void persistUnsentLogs() {
        ArrayList persistedList = new ArrayList();
        int size = this.mList.size();
        int totalBytes = 0;
        int logCount = 0;
        // Walk back from the newest log until both the minimum count and the minimum size are reached.
        while (size > 0 && (totalBytes < this.mMinLogBytes || logCount < this.mMinLogCount)) {
            int length = this.mList.get(size - 1).compressedLogData.length;
            if (length <= this.mMaxLogSize) {
                totalBytes += length;
                logCount++;
            }
            size--;
        }
        int index = size;
        // Older logs that did not make it into the window count as dropped.
        int droppedCount = size;
        while (index < this.mList.size()) {
            MetricsStateProtos.LogInfo logInfo = this.mList.get(index);
            int logLength = logInfo.compressedLogData.length;
            // Oversized logs inside the window are dropped too, and only these have their size
            // recorded.
            if (logLength > this.mMaxLogSize) {
                PersistedLogsMetrics.recordDroppedLogSize(logLength);
                droppedCount++;
            } else {
                persistedList.add(logInfo);
            }
            index++;
        }
        if (droppedCount > 0) {
            PersistedLogsMetrics.recordDroppedLogsNum(droppedCount);
        }
        // An empty result clears the saved queue instead of writing an empty array.
        if (persistedList.isEmpty()) {
            this.mPrefAccessor.setLogQueue(null);
        } else {
            this.mPrefAccessor.setLogQueue((MetricsStateProtos.LogInfo[]) persistedList.toArray(new MetricsStateProtos.LogInfo[persistedList.size()]));
        }
    }

    @Override
    void loadPersistedUnsentLogs() {
        MetricsStateProtos.LogInfo[] logQueue = this.mPrefAccessor.getLogQueue();
        if (logQueue == null) {
            PersistedLogsMetrics.recordLogReadStatus(1);
            return;
        }
        // Saved logs are appended after any logs already in mList; nothing is cleared first.
        Collections.addAll(this.mList, logQueue);
        PersistedLogsMetrics.recordLogReadStatus(0);
    }

    void storeLog(byte[] logData) {
        MetricsStateProtos.LogInfo logInfo = new MetricsStateProtos.LogInfo();
        logInfo.compressedLogData = CompressionUtils.gzipCompress(logData);
        // The hash is taken over the uncompressed bytes, and the timestamp is in whole seconds.
        logInfo.hash = HashUtils.sha1Hash(logData);
        logInfo.timestamp = System.currentTimeMillis() / 1000;
        this.mList.add(logInfo);
        PersistedLogsMetrics.recordCompressionRatio(logInfo.compressedLogData.length, logData.length);
    }

    void purge() {
        if (hasStagedLog()) {
            discardStagedLog();
        }
        this.mList.clear();
        this.mPrefAccessor.setLogQueue(null);
    }

    int size() {
        return this.mList.size();
    }
}
