/*
 * Turns configured BLE filter descriptions into Android ScanFilter objects. Each description is
 * translated field by field. A description that sets nothing usable, or whose manufacturer or
 * service data is inconsistent, yields no filter and is left out, so the result can be shorter
 * than the input or empty.
 */
package com.yandex.metrica.impl.core;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.ScanFilter;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ScanFilterFactory {

    public List<ScanFilter> buildFilters(List<BleScanConfig.Filter> filters) {
        List<ScanFilter> nativeFilters = new ArrayList<ScanFilter>();

        for (BleScanConfig.Filter filter : filters) {
            ScanFilter nativeFilter = buildFilter(filter);
            if (nativeFilter != null) {
                nativeFilters.add(nativeFilter);
            }
        }
        return nativeFilters;
    }

    /**
     * Device name and address count only when non-empty. The address check runs on a copy
     * upper-cased with Locale.US, so letter case does not affect validation, and the builder
     * receives the string as given.
     */
    private ScanFilter buildFilter(BleScanConfig.Filter filter) {
        ScanFilter.Builder nativeFilterBuilder = new ScanFilter.Builder();
        boolean isEmpty = true;
        if (!TextUtils.isEmpty(filter.deviceName)) {
            nativeFilterBuilder.setDeviceName(filter.deviceName);
            isEmpty = false;
        }

        if (!TextUtils.isEmpty(filter.deviceAddress) &&
            BluetoothAdapter.checkBluetoothAddress(filter.deviceAddress.toUpperCase(Locale.US))) {
            nativeFilterBuilder.setDeviceAddress(filter.deviceAddress);
            isEmpty = false;
        }

        // isValid is ANDed, so one failed data check rejects the whole filter even when a name or
        // address was set. Data blocks also mark the filter non-empty before their validity is
        // judged.
        boolean isValid = true;

        if (filter.manufacturerData != null) {
            isValid &= manufacturerFilter(nativeFilterBuilder, filter.manufacturerData);
            isEmpty = false;
        }

        if (filter.serviceData != null) {
            isValid &= serviceDataFilter(nativeFilterBuilder, filter.serviceData);
            isEmpty = false;
        }

        // The service UUID and its mask are passed to the builder without any checks.
        if (filter.serviceUuid != null) {
            nativeFilterBuilder.setServiceUuid(filter.serviceUuid.uuid, filter.serviceUuid.uuidMask);
            isEmpty = false;
        }

        return (isValid && !isEmpty) ? nativeFilterBuilder.build() : null;
    }

    /**
     * Rejects a negative manufacturer id, a mask without data, and data and mask of different
     * lengths. Data with a null mask is accepted. Example: 4 bytes of data with a 3-byte mask
     * returns false, and the builder is left untouched.
     */
    private boolean manufacturerFilter(ScanFilter.Builder nativeFilterBuilder,
                                       BleScanConfig.Filter.ManufacturerData manufacturer) {
        if (manufacturer.manufacturerId < 0) {
            return false;
        }

        if (manufacturer.data == null && manufacturer.dataMask != null) {
            return false;
        }

        if (isLengthMismatch(manufacturer.data, manufacturer.dataMask)) {
            return false;
        }

        nativeFilterBuilder.setManufacturerData(manufacturer.manufacturerId, manufacturer.data, manufacturer.dataMask);
        return true;
    }

    /**
     * Applies the same rules as manufacturerFilter and also requires a service UUID.
     */
    private boolean serviceDataFilter(ScanFilter.Builder nativeFilterBuilder,
                                      BleScanConfig.Filter.ServiceData serviceData) {
        if (serviceData.uuid == null) {
            return false;
        }
        if (serviceData.data == null && serviceData.dataMask != null) {
            return false;
        }

        if (isLengthMismatch(serviceData.data, serviceData.dataMask)) {
            return false;
        }

        nativeFilterBuilder.setServiceData(serviceData.uuid, serviceData.data, serviceData.dataMask);
        return true;
    }

    /**
     * True only when both arrays exist and their lengths differ, so a missing array never counts
     * as a mismatch.
     */
    private boolean isLengthMismatch(byte[] mask, byte[] pattern) {
        return mask != null && pattern != null && mask.length != pattern.length;
    }

}
