/*
 * The bytes side of the converter family: reads a proto message from bytes, and gives the empty
 * message to use when nothing is stored.
 */
package com.yandex.metrica.impl.core;

import com.google.protobuf.nano.ym.MessageNano;

import java.io.IOException;

public abstract class ProtobufConverter<T extends MessageNano> {

    public abstract T parse(byte[] bytes) throws IOException;

    public abstract T createDefault();
}
