/*
 * Protobuf-nano message for the header and items of an EnvelopeMessage. Nothing in the code shows
 * its fields, so it has none; fields it meets on the wire are skipped.
 */
package com.yandex.metrica.impl.core;

import com.google.protobuf.nano.ym.CodedInputByteBufferNano;
import com.google.protobuf.nano.ym.InternalNano;
import com.google.protobuf.nano.ym.MessageNano;
import com.google.protobuf.nano.ym.WireFormatNano;

import java.io.IOException;

public final class ItemMessage extends MessageNano {
    private static volatile ItemMessage[] emptyCache;

    public static ItemMessage[] emptyArray() {
        if (emptyCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyCache == null) {
                    emptyCache = new ItemMessage[0];
                }
            }
        }
        return emptyCache;
    }

    public ItemMessage() {
        cachedSize = -1;
    }

    @Override
    public ItemMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0 || !WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }
}
