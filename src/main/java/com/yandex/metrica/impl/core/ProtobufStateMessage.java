/*
 * Nano protobuf message holding a bool (field 1), two uint32 values (fields 2 and 3) and a
 * repeated int32 (field 4). Size computation and writing always emit the three scalars, even at
 * defaults, and emit the list unpacked. Parsing accepts field 4 both unpacked and packed,
 * appending to any values already present, and skips unknown fields.
 */
package com.yandex.metrica.impl.core;

import com.google.protobuf.nano.ym.CodedInputByteBufferNano;
import com.google.protobuf.nano.ym.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ym.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.ym.MessageNano;
import com.google.protobuf.nano.ym.WireFormatNano;

import java.io.IOException;

public final class ProtobufStateMessage
        extends MessageNano {
    public boolean enabled;
    public int retryCount;
    public int timeoutSeconds;
    public int[] values;

    public ProtobufStateMessage() {
        // clear restores defaults; a cachedSize of -1 marks the serialized size as not yet
        // computed.
        clear();
    }

    public static ProtobufStateMessage parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        return (ProtobufStateMessage) MessageNano.mergeFrom(new ProtobufStateMessage(), data);
    }

    public ProtobufStateMessage clear() {
        this.enabled = false;
        this.retryCount = 0;
        this.timeoutSeconds = 0;
        this.values = WireFormatNano.EMPTY_INT_ARRAY;
        this.cachedSize = -1;
        return this;
    }

    @Override
    protected int computeSerializedSize() {
        // Scalars count even at their defaults: an all-default message with no values takes 6
        // bytes, two per field (one tag byte, one value byte).
        int size = super.computeSerializedSize()
                + CodedOutputByteBufferNano.computeBoolSize(1, this.enabled)
                + CodedOutputByteBufferNano.computeUInt32Size(2, this.retryCount)
                + CodedOutputByteBufferNano.computeUInt32Size(3, this.timeoutSeconds);
        if ((this.values != null) && (this.values.length > 0)) {
            int dataSize = 0;
            for (int i = 0; i < this.values.length; i++) {
                dataSize += CodedOutputByteBufferNano.computeInt32SizeNoTag(this.values[i]);
            }
            // Each element is written with its own one-byte tag, hence one extra byte per element;
            // values {1, 300} add 1 + 2 data bytes plus 2 tags, 5 in all.
            size = size + dataSize + this.values.length * 1;
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        output.writeBool(1, this.enabled);
        output.writeUInt32(2, this.retryCount);
        output.writeUInt32(3, this.timeoutSeconds);
        if ((this.values != null) && (this.values.length > 0)) {
            int i = 0;
            for (; ; ) {
                if (i >= this.values.length) {
                    break;
                }
                output.writeInt32(4, this.values[i]);
                i += 1;
            }
        }
        super.writeTo(output);
    }

    @Override
    public ProtobufStateMessage mergeFrom(CodedInputByteBufferNano input)
            throws IOException {
        for (; ; ) {
            // A tag is the field number times 8 plus the wire type. 8, 16 and 24 are fields 1 to 3
            // as varints, 32 is field 4 unpacked, 34 is field 4 packed, and 0 means end of input.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.enabled = input.readBool();
                    break;
                case 16:
                    this.retryCount = input.readUInt32();
                    break;
                case 24:
                    this.timeoutSeconds = input.readUInt32();
                    break;
                case 32: {
                    // Counts this entry and the directly following ones with tag 32 without
                    // consuming them, so the array can be sized once.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 32);
                    int i = this.values == null ? 0 : this.values.length;
                    int[] newValues = new int[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(this.values, 0, newValues, 0, i);
                    }
                    // Between elements the next tag 32 is consumed; the last element is read
                    // without reading a tag, leaving the outer loop to read the one that follows.
                    for (; i < newValues.length - 1; i++) {
                        newValues[i] = input.readInt32();
                        input.readTag();
                    }
                    newValues[i] = input.readInt32();
                    this.values = newValues;
                    break;
                }
                case 34: {
                    // Packed encoding: count the elements first, then read them.
                    int limit = input.pushLimit(input.readRawVarint32());
                    int startPosition = input.getPosition();
                    int arrayLength = 0;
                    while (input.getBytesUntilLimit() > 0) {
                        input.readInt32();
                        arrayLength += 1;
                    }
                    input.rewindToPosition(startPosition);
                    int i = this.values == null ? 0 : this.values.length;
                    int[] newValues = new int[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(this.values, 0, newValues, 0, i);
                    }
                    for (; i < newValues.length; i++) {
                        newValues[i] = input.readInt32();
                    }
                    this.values = newValues;
                    input.popLimit(limit);
                    break;
                }
                default:
                    // parseUnknownField skips a field this message does not know and returns false
                    // for an end-group tag, which ends this message.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
