/*
 * A ready protobuf message a caller wants reported as it is.
 */
package com.yandex.metrica.impl.core;

import com.google.protobuf.nano.ym.MessageNano;

class ReportPayload {

    final MessageNano message;

    ReportPayload(MessageNano message) {
        this.message = message;
    }
}
