/*
 * Measures envelopes for splitting: an envelope's serialized size, and the bytes one item adds
 * to its payload (the item message with its tag and length).
 */
package com.yandex.metrica.impl.core;

import com.google.protobuf.nano.ym.CodedOutputByteBufferNano;

class EnvelopeSizeCalculator {

    // The field number of Envelope.Payload.items.
    private static final int ITEMS_FIELD = 4;

    int envelopeSize(Envelope envelope) {
        return envelope.getSerializedSize();
    }

    int itemSize(Envelope.Item item) {
        return CodedOutputByteBufferNano.computeMessageSize(ITEMS_FIELD, item);
    }
}
