/*
 * Histograms about the persisted log queues: logs dropped when persisting, how the saved queue
 * was read back, and how well the logs compress.
 */
package com.yandex.pulse.metrics;

import com.yandex.pulse.histogram.Histograms;

class PersistedLogsMetrics {
    static void recordDroppedLogSize(int bytes) {
        Histograms.getCustomCountHistogram("PersistedLogs.DroppedLogSizeKB", 1, 100000, 50)
                .add(bytes / 1024);
    }

    static void recordDroppedLogsNum(int count) {
        Histograms.getCustomCountHistogram("PersistedLogs.DroppedLogsNum", 1, 1000, 50)
                .add(count);
    }

    /** 0: the saved queue was read, 1: there was none. */
    static void recordLogReadStatus(int status) {
        Histograms.getEnumeratedHistogram("PersistedLogs.LogReadStatus", 2).add(status);
    }

    /** The compressed size as a percentage of the original. */
    static void recordCompressionRatio(int compressedSize, int originalSize) {
        Histograms.getEnumeratedHistogram("PersistedLogs.CompressionRatio", 101)
                .add((int) (100L * compressedSize / Math.max(originalSize, 1)));
    }
}
