/*
 * The proto serializers of the states kept in key-value storage.
 */
package com.yandex.metrica.impl.core;

import com.google.protobuf.nano.ym.MessageNano;

import java.io.IOException;

public class ProtobufSerializers {

    public ProtobufConverter<ProtoEvent> sdkFingerprintingSerializer() {
        return new ProtobufConverter<ProtoEvent>() {
            @Override
            public ProtoEvent parse(byte[] bytes) throws IOException {
                return MessageNano.mergeFrom(new ProtoEvent(), bytes);
            }

            @Override
            public ProtoEvent createDefault() {
                return new ProtoEvent();
            }
        };
    }
}
