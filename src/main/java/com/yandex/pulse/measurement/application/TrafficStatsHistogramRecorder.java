/*
 * Turns the app's cumulative TrafficStats byte counters into per-minute rates. init stores a
 * baseline. Each measureAndRecord call made at least 59 seconds of uptime later scales the byte
 * delta to one minute and adds that rate to the received and transmitted histograms, once per
 * whole elapsed minute. The baseline then advances by whole minutes only, so leftover time and
 * bytes carry into the next measurement.
 */
package com.yandex.pulse.measurement.application;

import android.net.TrafficStats;
import android.os.Build;
import android.os.DeadSystemException;
import android.os.SystemClock;

import com.yandex.pulse.histogram.HistogramBase;
import com.yandex.pulse.histogram.Histograms;

import java.util.concurrent.TimeUnit;

/**
 * Records histograms:
 * <p>ApplicationReceivedBytes
 * <p>ApplicationTransmittedBytes
 * <p>- Bytes received per minute.
 * <p>- Bytes transmitted per minute.
 */
class TrafficStatsHistogramRecorder {
    static final long MINUTE_INTERVAL = TimeUnit.SECONDS.toMillis(60);
    /**
     * One second short of a minute, so a call arriving slightly under a minute after the last one
     * is still measured and counted as one minute.
     */
    static final long MINIMAL_MEASURABLE_INTERVAL = TimeUnit.SECONDS.toMillis(59);
    private static final String RX_BYTES_HISTOGRAM_NAME = "ApplicationReceivedBytes";
    private static final String TX_BYTES_HISTOGRAM_NAME = "ApplicationTransmittedBytes";
    private int mUid;
    private long mLastRxBytes;
    private long mLastTxBytes;
    private long mLastMeasurementTimeStamp;
    private HistogramBase mRxBytesHistogram;
    private HistogramBase mTxBytesHistogram;

    TrafficStatsHistogramRecorder() {
        mUid = android.os.Process.myUid();
        // Histogram range is 0 to 10 MiB (10 * 1024 * 1024 bytes) per minute.
        mRxBytesHistogram = Histograms.getCustomCountHistogram(RX_BYTES_HISTOGRAM_NAME,
                0, 10 * 1024 * 1024, 100);
        mTxBytesHistogram = Histograms.getCustomCountHistogram(TX_BYTES_HISTOGRAM_NAME,
                0, 10 * 1024 * 1024, 100);
    }

    TrafficStatsHistogramRecorder(HistogramBase rxBytesHistogram,
                                  HistogramBase txBytesHistogram) {
        mUid = android.os.Process.myUid();
        mRxBytesHistogram = rxBytesHistogram;
        mTxBytesHistogram = txBytesHistogram;
    }

    void init() {
        mLastRxBytes = TrafficStats.getUidRxBytes(mUid);
        mLastTxBytes = TrafficStats.getUidTxBytes(mUid);
        mLastMeasurementTimeStamp = SystemClock.uptimeMillis();
    }

    void measureAndRecord() {
        // If the baseline read in init was UNSUPPORTED, nothing is recorded until init runs again.
        if (mLastRxBytes == TrafficStats.UNSUPPORTED || mLastTxBytes == TrafficStats.UNSUPPORTED) {
            return;
        }
        long timeStamp = SystemClock.uptimeMillis();
        long elapsedTime = timeStamp - mLastMeasurementTimeStamp;
        if (elapsedTime >= MINIMAL_MEASURABLE_INTERVAL) {
            // Example: 150000 ms elapsed gives minutesFloat 2.5 and minutes 2. A received delta of
            // 300000 bytes gives 120000 per minute, added with count 2. The baseline advances by
            // 240000 bytes and 120000 ms, leaving 60000 bytes and 30000 ms for the next call.
            float minutesFloat = (float) elapsedTime / MINUTE_INTERVAL;
            int minutes = (int) ((minutesFloat < 1) ? 1 : minutesFloat);
            long rxBytes;
            long txBytes;
            try {
                rxBytes = TrafficStats.getUidRxBytes(mUid);
                txBytes = TrafficStats.getUidTxBytes(mUid);
            } catch (RuntimeException exception) {
                // A DeadSystemException cause, on API 24 and later, skips this sample and keeps
                // the baseline; any other failure is rethrown.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && exception.getCause() instanceof DeadSystemException) {
                    return;
                } else {
                    throw exception;
                }
            }
            long rxBytesPerMinute = (rxBytes - mLastRxBytes) * MINUTE_INTERVAL / elapsedTime;
            long txBytesPerMinute = (txBytes - mLastTxBytes) * MINUTE_INTERVAL / elapsedTime;
            mRxBytesHistogram.addCount((int) rxBytesPerMinute, minutes);
            mTxBytesHistogram.addCount((int) txBytesPerMinute, minutes);
            mLastRxBytes += rxBytesPerMinute * minutes;
            mLastTxBytes += txBytesPerMinute * minutes;
            mLastMeasurementTimeStamp += MINUTE_INTERVAL * minutes;
            // These caps stop the baseline from passing the current readings. Example: at 59000
            // ms, minutes is 1, so the timestamp would move 60000 ms and land past now, and rate
            // times one minute exceeds the real delta. Both are clamped back to the current
            // values.
            if (mLastRxBytes > rxBytes) {
                mLastRxBytes = rxBytes;
            }
            if (mLastTxBytes > txBytes) {
                mLastTxBytes = txBytes;
            }
            if (mLastMeasurementTimeStamp > timeStamp) {
                mLastMeasurementTimeStamp = timeStamp;
            }
        }
    }

    long getLastRxBytes() {
        return mLastRxBytes;
    }

    long getLastTxBytes() {
        return mLastTxBytes;
    }

    long getLastMeasurementTimeStamp() {
        return mLastMeasurementTimeStamp;
    }
}
