/*
 * Serializes the startup state (ReportData, the present EventBatch) for a report of it: the bytes
 * of the StartupResponse message that StartupStateConverter makes of it.
 */
package com.yandex.metrica.impl.core;

import com.google.protobuf.nano.ym.MessageNano;

class ReportDataSerializer {

    private final StartupStateConverter converter = new StartupStateConverter();

    byte[] serialize(EventBatch data) {
        return MessageNano.toByteArray(converter.fromModel(data));
    }
}
