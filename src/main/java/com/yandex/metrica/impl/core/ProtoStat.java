/*
 * Protobuf nano message with a bytes field 1 and two uint64 fields 2 and 3. Size computation,
 * writing and merging use the same numbering. The bytes field is always written, even when empty.
 * The numeric fields are written only when non-zero, so zero and absent look the same on the wire.
 */
package com.yandex.metrica.impl.core;

import com.google.protobuf.nano.ym.CodedInputByteBufferNano;
import com.google.protobuf.nano.ym.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ym.MessageNano;
import com.google.protobuf.nano.ym.WireFormatNano;

import java.io.IOException;

public final class ProtoStat extends MessageNano {
    public byte[] data;
    public long firstValue;
    public long secondValue;

    public ProtoStat() {
        clear();
    }

    public ProtoStat clear() {
        this.data = WireFormatNano.EMPTY_BYTES;
        this.firstValue = 0L;
        this.secondValue = 0L;
        // A cachedSize of -1 forces the serialized size to be recomputed on next use.
        this.cachedSize = -1;
        return this;
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize() + CodedOutputByteBufferNano.computeBytesSize(1,
                this.data);
        if (this.firstValue != 0) {
            size += CodedOutputByteBufferNano.computeUInt64Size(2, this.firstValue);
        }
        if (this.secondValue != 0) {
            return size + CodedOutputByteBufferNano.computeUInt64Size(3, this.secondValue);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        output.writeBytes(1, this.data);
        if (this.firstValue != 0) {
            output.writeUInt64(2, this.firstValue);
        }
        if (this.secondValue != 0) {
            output.writeUInt64(3, this.secondValue);
        }
        super.writeTo(output);
    }

    @Override
    public ProtoStat mergeFrom(CodedInputByteBufferNano input) throws IOException {
        // Each tag is the field number shifted left by 3, OR'd with the wire type: 10 is field 1
        // length-delimited, 16 is field 2 varint and 24 is field 3 varint. Tag 0 means end of
        // input. Unknown tags are skipped through parseUnknownField, and a false result stops
        // parsing. A repeated field overwrites its earlier value.
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag == 10) {
                this.data = input.readBytes();
            } else if (tag == 16) {
                this.firstValue = input.readUInt64();
            } else if (tag != 24) {
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            } else {
                this.secondValue = input.readUInt64();
            }
        }
    }
}
