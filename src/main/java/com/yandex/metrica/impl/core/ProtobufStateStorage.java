/*
 * Storage of a state kept under a key in a key-value source as a proto message: the converter
 * turns the state into the message and back, the serializer reads the message's bytes. Nothing
 * stored, or bytes that do not parse, read as the default message's state.
 */
package com.yandex.metrica.impl.core;

import com.google.protobuf.nano.ym.MessageNano;

public class ProtobufStateStorage<T, P extends MessageNano> implements Storage<T> {

    private final String key;
    private final KeyValueStorage storage;
    private final ProtobufConverter<P> serializer;
    private final ErrorEncoder<T, P> converter;

    public ProtobufStateStorage(String key, KeyValueStorage storage, ProtobufConverter<P> serializer,
                                ErrorEncoder<T, P> converter) {
        this.key = key;
        this.storage = storage;
        this.serializer = serializer;
        this.converter = converter;
    }

    @Override
    public T read() {
        P proto = null;
        byte[] bytes = storage.load(key);
        if (bytes != null) {
            try {
                proto = serializer.parse(bytes);
            } catch (Throwable ignored) {
            }
        }
        return converter.toModel(proto == null ? serializer.createDefault() : proto);
    }

    @Override
    public void save(T state) {
        storage.save(key, MessageNano.toByteArray(converter.fromModel(state)));
    }
}
