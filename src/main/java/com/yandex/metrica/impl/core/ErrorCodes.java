/*
 * Describes the error codes the library reports: the platform's codes for a failed BLE scan, which
 * BeaconScanReporter reports. An unknown code has no description (null).
 */
package com.yandex.metrica.impl.core;

import android.bluetooth.le.ScanCallback;

final class ErrorCodes {

    private ErrorCodes() {
    }

    static String getDescription(int errorCode) {
        switch (errorCode) {
            case ScanCallback.SCAN_FAILED_ALREADY_STARTED:
                return "Scan already started";
            case ScanCallback.SCAN_FAILED_APPLICATION_REGISTRATION_FAILED:
                return "Application registration failed";
            case ScanCallback.SCAN_FAILED_INTERNAL_ERROR:
                return "Internal error";
            case ScanCallback.SCAN_FAILED_FEATURE_UNSUPPORTED:
                return "Feature unsupported";
            default:
                return null;
        }
    }
}
