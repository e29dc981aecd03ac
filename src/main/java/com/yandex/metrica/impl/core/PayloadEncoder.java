/*
 * Gives the protobuf message a ReportPayload carries.
 */
package com.yandex.metrica.impl.core;

import com.google.protobuf.nano.ym.MessageNano;

class PayloadEncoder {

    MessageNano encode(ReportPayload payload) {
        return payload.message;
    }
}
