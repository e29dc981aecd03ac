/*
 * Turns a BLE scan result into the JSON of a "beacon_scan_result" event (the device's address
 * and name, the signal, the time, the callback type when known and the advertised record in
 * Base64), and a scan error code into the JSON of a "beacon_scan_error" event.
 */
package com.yandex.metrica.impl.core;

import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

class ScanResultParser {

    JSONObject toJson(ScanResult result, Integer callbackType) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("address", result.getDevice().getAddress());
        json.put("rssi", result.getRssi());
        json.put("timestamp_nanos", result.getTimestampNanos());
        if (callbackType != null) {
            json.put("callback_type", callbackType.intValue());
        }
        ScanRecord record = result.getScanRecord();
        if (record != null) {
            json.put("name", record.getDeviceName());
            json.put("record", Base64.encodeToString(record.getBytes(), Base64.NO_WRAP));
        }
        return json;
    }

    JSONObject errorToJson(int errorCode) throws JSONException {
        return new JSONObject().put("error_code", errorCode);
    }
}
