/*
 * One report task the startup server gives (EventBatch.reportTasks): a request of a kind (its HTTP
 * method) to the payload's URL with params, to be sent once its expiry, in seconds after the
 * startup, has come, over one of the allowed network types (ReportTaskScheduler). It is a server
 * task, not the client's ReportEvent.
 */
package com.yandex.metrica.impl.core;

import android.util.Pair;

import java.util.List;

class ReportTask {

    enum RawNetworkType {
        WIFI,
        CELL
    }

    final String key;
    final String kind;
    final String payload;
    final Long expiryTimeSeconds;
    final List<RawNetworkType> allowedNetworkTypes;
    final List<Pair<String, String>> params;

    ReportTask(String key, String kind, String payload, Long expiryTimeSeconds,
               List<RawNetworkType> allowedNetworkTypes, List<Pair<String, String>> params) {
        this.key = key;
        this.kind = kind;
        this.payload = payload;
        this.expiryTimeSeconds = expiryTimeSeconds;
        this.allowedNetworkTypes = allowedNetworkTypes;
        this.params = params;
    }
}
