/*
 * A hand-written nano protocol buffer message with seven fields: a uint32, a double, three byte
 * arrays, a nested message and an int64. It also holds a nested message with two byte fields. Both
 * types follow one cycle. clear() sets the defaults, computeSerializedSize() adds the encoded size
 * of each non-default field, and writeTo() emits those same fields in field-number order.
 * mergeFrom() reads tags until the input ends, assigning known fields and skipping unknown ones.
 * Fields left at their default are not written, and clear() in the constructor restores them when
 * a fresh instance is parsed.
 */
package com.yandex.metrica.impl.core;

import com.google.protobuf.nano.ym.CodedInputByteBufferNano;
import com.google.protobuf.nano.ym.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ym.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.ym.MessageNano;
import com.google.protobuf.nano.ym.WireFormatNano;

import java.io.IOException;
import java.util.Arrays;

// 🔽 MessageNano — базовый класс Google для «нано‑протобуфов»:
//    небольших структур данных в бинарном виде ``Protocol Buffers``.

public final class StateProto extends MessageNano
{
    // 🔽 Значение по умолчанию — ``1``, оно не сериализуется.
    public int kind;
    public double value;
    // 🔽 Поле 3 записывается всегда, даже пустое.
    public byte[] key;
    /**
     * Fields 4 and 5 are omitted when their contents equal the empty array. Arrays.equals compares
     * contents, so any zero-length array is omitted, not just the shared EMPTY_BYTES instance.
     */
    public byte[] extra;
    public byte[] hash;
    /**
     * Null means the field is absent. mergeFrom creates the object only when field 6 appears.
     */
    public NestedBlob nested;
    /**
     * Zero is omitted. Because it is encoded as an int64 varint, a negative timestamp takes ten
     * bytes on the wire.
     */
    public long timestamp;

    @Override
    protected int computeSerializedSize()
    {
        int i = super.computeSerializedSize();
        if (this.kind != 1) {
            // The size is one tag byte plus the varint. For kind 5 that is 1 + 1 = 2 bytes.
            i += CodedOutputByteBufferNano.computeUInt32Size(1, this.kind);
        }
        // The comparison is by bit pattern, so -0.0 and NaN count as non-default and are written.
        // Only +0.0 is omitted.
        if (Double.doubleToLongBits(this.value) != Double.doubleToLongBits(0.0d)) {
            // A double always costs one tag byte plus eight bytes, so 9 in total.
            i += CodedOutputByteBufferNano.computeDoubleSize(2, this.value);
        }
        // 🔽 computeBytesSize заранее вычисляет размер поля в байтах.
        int i2 = i + CodedOutputByteBufferNano.computeBytesSize(3, this.key);
        if (!Arrays.equals(this.extra, WireFormatNano.EMPTY_BYTES)) {
            i2 += CodedOutputByteBufferNano.computeBytesSize(4, this.extra);
        }
        if (!Arrays.equals(this.hash, WireFormatNano.EMPTY_BYTES)) {
            i2 += CodedOutputByteBufferNano.computeBytesSize(5, this.hash);
        }
        if (this.nested != null) {
            i2 += CodedOutputByteBufferNano.computeMessageSize(6, this.nested);
        }
        // Field 7 is added only when timestamp is non-zero, mirroring the check before writeInt64
        // in writeTo.
        return this.timestamp != 0 ? i2 + CodedOutputByteBufferNano.computeInt64Size(7, this.timestamp) : i2;
    }

    public StateProto()
    {
        // Delegating to clear() means a new instance starts with kind 1 and empty arrays, so
        // fields missing from parsed input read back as their defaults.
        clear();
    }

    public StateProto clear()
    {
        this.kind = 1;
        this.value = 0.0d;
        byte[] bArr = WireFormatNano.EMPTY_BYTES;
        this.key = bArr;
        this.extra = bArr;
        this.hash = bArr;
        this.nested = null;
        this.timestamp = 0L;
        // Setting -1 marks the cached serialized size as not computed, so it is recalculated after
        // the fields change.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano code)  throws IOException
    {
        // writeTo проходит по тем же полям
        // в том же порядке, в котором computeSerializedSize считал длину
        if (this.kind != 1) {
            code.writeUInt32(1, this.kind);
        }
        if (Double.doubleToLongBits(this.value) != Double.doubleToLongBits(0.0d)) {
            code.writeDouble(2, this.value);
        }
        // An empty key still produces two bytes here: tag 26 and length 0.
        code.writeBytes(3, this.key);
        if (!Arrays.equals(this.extra, WireFormatNano.EMPTY_BYTES)) {
            code.writeBytes(4, this.extra);
        }
        if (!Arrays.equals(this.hash, WireFormatNano.EMPTY_BYTES)) {
            code.writeBytes(5, this.hash);
        }
        if (this.nested != null) {
            code.writeMessage(6, this.nested);
        }
        if (this.timestamp != 0) {
            code.writeInt64(7, this.timestamp);
        }
        super.writeTo(code);
    }

    @Override
    public StateProto mergeFrom(CodedInputByteBufferNano code) throws IOException
    {
        while (true) {
            // A tag is the field number shifted left by 3, ORed with the wire type. So 8 is field
            // 1 varint, 17 is field 2 fixed64, 26 to 50 are fields 3 to 6 length-delimited, and 56
            // is field 7 varint. A tag of 0 means the input has ended.
            int tag = code.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag == 8) {
                this.kind = code.readUInt32();
            } else if (tag == 17) {
                this.value = code.readDouble();
            } else if (tag == 26) {
                // readBytes replaces the array, so if field 3 occurs more than once only the last
                // value is kept.
                this.key = code.readBytes();
            } else if (tag == 34) {
                this.extra = code.readBytes();
            } else if (tag == 42) {
                this.hash = code.readBytes();
            } else if (tag == 50) {
                // An existing nested object is reused, so a second field-6 occurrence merges into
                // it rather than replacing it.
                if (this.nested == null) {
                    this.nested = new NestedBlob();
                }
                code.readMessage(this.nested);
            } else if (tag == 56) {
                this.timestamp = code.readInt64();
            } else if (!WireFormatNano.parseUnknownField(code, tag)) {
                return this;
            }
        }
    }

    public static StateProto parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new StateProto(), data);
    }

    /**
     * Holds two optional byte fields, 1 and 2, and both are omitted when empty. An all-empty
     * NestedBlob therefore has size zero, but the parent still writes it as tag 50 with length 0
     * whenever its nested field is non-null.
     */
    public static final class NestedBlob extends MessageNano
    {
        public byte[] first;
        public byte[] second;

        @Override
        protected int computeSerializedSize()
        {
            int i = super.computeSerializedSize();
            if (!Arrays.equals(this.first, WireFormatNano.EMPTY_BYTES)) {
                i += CodedOutputByteBufferNano.computeBytesSize(1, this.first);
            }
            return !Arrays.equals(this.second, WireFormatNano.EMPTY_BYTES) ? i + CodedOutputByteBufferNano.computeBytesSize(2, this.second) : i;
        }

        public NestedBlob()
        {
            clear();
        }

        public NestedBlob clear()
        {
            byte[] bArr = WireFormatNano.EMPTY_BYTES;
            this.first = bArr;
            this.second = bArr;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano code) throws IOException
        {

            if (!Arrays.equals(this.first, WireFormatNano.EMPTY_BYTES)) {
                code.writeBytes(1, this.first);
            }
            if (!Arrays.equals(this.second, WireFormatNano.EMPTY_BYTES)) {
                code.writeBytes(2, this.second);
            }
            super.writeTo(code);
        }

        @Override
        public NestedBlob mergeFrom(CodedInputByteBufferNano code) throws IOException
        {
            while (true) {
                int tag = code.readTag();
                if (tag == 0) {
                    return this;
                }
                // Tag 10 is field 1 and tag 18 is field 2, both length-delimited.
                if (tag == 10) {
                    this.first = code.readBytes();
                } else if (tag == 18) {
                    this.second = code.readBytes();
                } else if (!WireFormatNano.parseUnknownField(code, tag)) {
                    return this;
                }
            }
        }
    }
}
