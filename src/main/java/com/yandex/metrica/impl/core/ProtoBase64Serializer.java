/*
 * Payload modifier that serializes the stored report message with MessageNano and replaces the
 * payload value with its Base64 text.
 */
package com.yandex.metrica.impl.core;

import android.util.Base64;

import com.google.protobuf.nano.ym.MessageNano;

class ProtoBase64Serializer implements RequestQueue.PayloadModifier

{

    final ServiceCommandSender sender;
    final ReportMessage message;

    ProtoBase64Serializer(ServiceCommandSender sender, ReportMessage message)
    {
        this.sender = sender;
        this.message = message;
    }

    @Override
    public ReportEvent modify(ReportEvent payload)
    {
        // Flag 0 is Base64.DEFAULT, which pads the output and wraps it into lines.
        return payload.withValue(new String(Base64.encode(MessageNano.toByteArray(message), 0)));
    }
}
