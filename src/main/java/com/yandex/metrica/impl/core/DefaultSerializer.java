/*
 * BaseSerializer preset with structured and byte writers and readers and the tag "v"; all
 * behaviour lives in BaseSerializer.
 */
package com.yandex.metrica.impl.core;

class DefaultSerializer extends BaseSerializer {
    DefaultSerializer() {
        super(
                new StructuredWriter(),
                new StructuredReader(),
                new ByteWriter(),
                new ByteReader(),
                "v"
        );
    }
}
