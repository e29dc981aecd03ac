/*
 * A serializer made of a state writer, a structured reader, a value writer and a value reader,
 * under a name ("v" for DefaultSerializer, "cxt" for CxtStorage). The writers and value reader
 * differ between the two, so they are kept as given.
 */
package com.yandex.metrica.impl.core;

public class BaseSerializer {

    final Object stateWriter;
    final StructuredReader reader;
    final Object valueWriter;
    final Object valueReader;
    final String name;

    public BaseSerializer(Object stateWriter, StructuredReader reader, Object valueWriter,
                          Object valueReader, String name) {
        this.stateWriter = stateWriter;
        this.reader = reader;
        this.valueWriter = valueWriter;
        this.valueReader = valueReader;
        this.name = name;
    }
}
