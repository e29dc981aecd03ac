/*
 * Converter for StateProto: parse merges the given bytes into a fresh StateProto, throwing
 * IOException on malformed input, and createDefault returns an empty instance.
 */
package com.yandex.metrica.impl.core;

import com.google.protobuf.nano.ym.MessageNano;

import java.io.IOException;

public class ProtoSerializer extends ProtobufConverter<StateProto> {

    @Override
    public StateProto parse(byte[] bytes) throws IOException {
        return MessageNano.mergeFrom(new StateProto(), bytes);
    }

    @Override
    public StateProto createDefault() {
        return new StateProto();
    }
}
