package com.yandex.metrica.impl.core;

import java.io.IOException;

public class ProtoSerializer extends ProtobufConverter<StateProto> {

    @Override
    public StateProto parse(byte[] bytes) throws IOException {
        return StateProto.parseFrom(bytes);
    }

    @Override
    public StateProto createDefault() {
        return new StateProto();
    }
}
