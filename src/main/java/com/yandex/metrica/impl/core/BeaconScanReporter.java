/*
 * Reports BLE scan results and scan errors as JSON events through the shared AppMetrica reporter,
 * throttling repeat reports per device address. A bounded LRU map of address to last report time
 * drives the throttle. The event buffer is flushed only after at least one result was actually
 * reported. Errors from parsing or reporting are swallowed.
 */
package com.yandex.metrica.impl.core;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanResult;
import android.text.TextUtils;
import android.util.LruCache;

import com.yandex.metrica.IReporterInternal;

import java.util.Iterator;
import java.util.List;

public class BeaconScanReporter
{
    /**
     * Compared against differences of currentTimeMillis values, so it is in milliseconds.
     */
    private final long reportInterval;
    private final ScanResultParser parser;
    private final TimeProvider timeProvider;
    /**
     * Holds up to 1000 addresses; an evicted address counts as never reported and is reported
     * again at once.
     */
    private final LruCache<String, Long> lastReportTimes;

    public BeaconScanReporter(long reportInterval) {
        this(reportInterval, new ScanResultParser(), new SystemTimeProvider());
    }

    /**
     * The time is recorded inside shouldReport before the event is sent, so if reportEvent throws,
     * this yields false yet the device stays throttled for an interval.
     */
    private boolean reportResult(ScanResult result, Integer callbackType) {
        try {
            if (shouldReport(result)) {
                reporter().reportEvent("beacon_scan_result", parser.toJson(result, callbackType).toString());
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    public void reportScanError(int errorCode) {
        try {
            AppMetricaReporter.getReporter().reportEvent("beacon_scan_error",
                    parser.errorToJson(errorCode).toString());
            return;
        } catch (Throwable ignored) {
        }
    }

    BeaconScanReporter(long reportInterval, ScanResultParser parser, TimeProvider timeProvider) {
        this.reportInterval = reportInterval;
        this.parser = parser;
        this.timeProvider = timeProvider;
        this.lastReportTimes = new LruCache<>(1000);
    }

    /**
     * One flush covers the whole batch instead of one per result.
     */
    public void reportScanResults(List<ScanResult> results) {
        Iterator<ScanResult> iterator = results.iterator();
        boolean reported = false;
        while (iterator.hasNext()) {
            if (reportResult(iterator.next(), null)) {
                reported = true;
            }
        }
        if (reported) {
            reporter().sendEventsBuffer();
        }
    }

    public void handleScanResult(ScanResult result, Integer callbackType) {
        if (reportResult(result, callbackType)) {
            reporter().sendEventsBuffer();
        }
    }

    private IReporterInternal reporter() {
        return AppMetricaReporter.getReporter();
    }

    // A device is reported at most once per interval.
    private boolean shouldReport(ScanResult result) {
        BluetoothDevice device = result.getDevice();
        boolean report = false;
        if (device != null) {
            String address = result.getDevice().getAddress();
            long now = this.timeProvider.currentTimeMillis();
            if (!TextUtils.isEmpty(address)) {
                Long lastTime = this.lastReportTimes.get(address);
                // Strictly greater: with an interval of 60000 and a last report at 1000, a result
                // at 61000 is skipped and one at 61001 is reported.
                if ((lastTime == null) || (now - lastTime > this.reportInterval)) {
                    report = true;
                }
                if (report) {
                    this.lastReportTimes.put(address, now);
                }
            }
        }
        return report;
    }
}
