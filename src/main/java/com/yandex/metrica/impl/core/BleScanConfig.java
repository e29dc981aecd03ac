/*
 * The BLE scan settings the startup gives, as far as ScanFilterFactory reads them: the filters,
 * each by device name or address, manufacturer data, service data or service UUID (each part
 * optional).
 */
package com.yandex.metrica.impl.core;

import android.os.ParcelUuid;

public class BleScanConfig {

    public static class Filter {

        public final String deviceName;
        public final String deviceAddress;
        public final ManufacturerData manufacturerData;
        public final ServiceData serviceData;
        public final ServiceUuid serviceUuid;

        public Filter(String deviceName, String deviceAddress, ManufacturerData manufacturerData,
                      ServiceData serviceData, ServiceUuid serviceUuid) {
            this.deviceName = deviceName;
            this.deviceAddress = deviceAddress;
            this.manufacturerData = manufacturerData;
            this.serviceData = serviceData;
            this.serviceUuid = serviceUuid;
        }

        public static class ManufacturerData {

            public final int manufacturerId;
            public final byte[] data;
            public final byte[] dataMask;

            public ManufacturerData(int manufacturerId, byte[] data, byte[] dataMask) {
                this.manufacturerId = manufacturerId;
                this.data = data;
                this.dataMask = dataMask;
            }
        }

        public static class ServiceData {

            public final ParcelUuid uuid;
            public final byte[] data;
            public final byte[] dataMask;

            public ServiceData(ParcelUuid uuid, byte[] data, byte[] dataMask) {
                this.uuid = uuid;
                this.data = data;
                this.dataMask = dataMask;
            }
        }

        public static class ServiceUuid {

            public final ParcelUuid uuid;
            public final ParcelUuid uuidMask;

            public ServiceUuid(ParcelUuid uuid, ParcelUuid uuidMask) {
                this.uuid = uuid;
                this.uuidMask = uuidMask;
            }
        }
    }
}
