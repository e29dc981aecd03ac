/*
 * The network type of each raw network type a report task allows (ReportTaskScheduler).
 */
package com.yandex.metrica.impl.core;

import java.util.HashMap;

class NetworkTypeMap extends HashMap<ReportTask.RawNetworkType, NetworkState.NetworkType> {

    NetworkTypeMap() {
        put(ReportTask.RawNetworkType.WIFI, NetworkState.NetworkType.WIFI);
        put(ReportTask.RawNetworkType.CELL, NetworkState.NetworkType.CELL);
    }
}
