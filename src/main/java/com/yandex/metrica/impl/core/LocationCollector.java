/*
 * Fills what every platform cell has, whatever its radio: whether the device is registered on it,
 * when it was seen and, from API 28, its connection status.
 */
package com.yandex.metrica.impl.core;

import android.telephony.CellInfo;

class LocationCollector {

    void process(CellInfo cellInfo, CellInfo2.Callback callback) {
        callback.setConnected(cellInfo.isRegistered());
        callback.setTimestamp(cellInfo.getTimeStamp());
        if (BuildChecks.isApiAtLeast(28)) {
            callback.setCellularConnectionType(cellInfo.getCellConnectionStatus());
        }
    }
}
