/*
 * The number of records a component keeps; 1000 unless the client sets a limit.
 */
package com.yandex.metrica.impl.core;

class RecordLimits {

    static final int DEFAULT_MAX_RECORDS = 1000;

    final int maxRecords;

    RecordLimits(Integer maxRecords) {
        this.maxRecords = maxRecords == null ? DEFAULT_MAX_RECORDS : maxRecords;
    }
}
