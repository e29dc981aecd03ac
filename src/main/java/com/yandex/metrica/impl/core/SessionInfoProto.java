/*
 * Holds a flat set of numeric, string and boolean settings and converts them to and from the
 * protocol buffer wire format with the nano runtime. clear() gives every field its default, and
 * the size, write and merge methods treat a field equal to that default as absent: it is neither
 * counted nor written, and a field missing from the input leaves the current value untouched.
 * computeSerializedSize and writeTo must test exactly the same conditions, because the runtime
 * sizes the output buffer from the first before the second fills it.
 */
package com.yandex.metrica.impl.core;

import com.google.protobuf.nano.ym.CodedInputByteBufferNano;
import com.google.protobuf.nano.ym.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ym.InternalNano;
import com.google.protobuf.nano.ym.MessageNano;
import com.google.protobuf.nano.ym.WireFormatNano;

import java.io.IOException;

public final class SessionInfoProto extends MessageNano {

    /**
     * Shared zero-length array, created lazily once and then returned to every caller of
     * emptyArray().
     */
    private static volatile SessionInfoProto[] _emptyArray;
    public int priority;
    public int offset;
    public int startDelay;
    public int endDelay;
    public int retryCount;
    public String label;
    public boolean enabled;
    public int level;
    public int batchSize;
    public long timestamp;
    public int minLimit;
    public int maxLimit;
    public int midLimit;
    public int flags;
    public int sendCount;
    public int lastCount;

    public static SessionInfoProto[] emptyArray() {
        // Double-checked locking: once the array is set, the volatile read skips the lock, and the
        // second check under the runtime's shared lock stops two threads from each creating an
        // array.
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new SessionInfoProto[0];
                }
            }
        }
        return _emptyArray;
    }

    public SessionInfoProto() {
        clear();
    }

    /**
     * Resets every field to its default and returns this for chaining; the constructor calls it,
     * so a new message starts with these defaults rather than Java's zero values.
     */
    public SessionInfoProto clear() {
        // -1 marks an unset unsigned field and is never written, so a real value of -1 in these
        // fields does not survive a write and read.
        priority = -1;
        offset = 0;
        startDelay = -1;
        endDelay = -1;
        retryCount = -1;
        label = "";
        enabled = false;
        level = 0;
        batchSize = -1;
        timestamp = 0L;
        // Integer.MAX_VALUE is the unset marker for the three limits, which lets 0 and negative
        // limits be sent.
        minLimit = Integer.MAX_VALUE;
        maxLimit = Integer.MAX_VALUE;
        midLimit = Integer.MAX_VALUE;
        flags = -1;
        sendCount = -1;
        lastCount = -1;
        // Drops the size cached by the base class, so the next size query recomputes it after the
        // reset.
        cachedSize = -1;
        return this;
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Each present field adds its tag plus its encoded value; for example a priority of 5
        // costs one tag byte for field 1 and one varint byte, 2 bytes in total.
        if (priority != -1) {
            size += CodedOutputByteBufferNano.computeUInt32Size(1, priority);
        }
        if (offset != 0) {
            // sint32 uses zigzag encoding, so an offset of -1 becomes 1 and takes one byte instead
            // of the ten a negative int32 needs.
            size += CodedOutputByteBufferNano.computeSInt32Size(2, offset);
        }
        if (startDelay != -1) {
            size += CodedOutputByteBufferNano.computeUInt32Size(3, startDelay);
        }
        if (endDelay != -1) {
            size += CodedOutputByteBufferNano.computeUInt32Size(4, endDelay);
        }
        if (retryCount != -1) {
            size += CodedOutputByteBufferNano.computeUInt32Size(5, retryCount);
        }
        if (!label.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(6, label);
        }
        if (enabled) {
            size += CodedOutputByteBufferNano.computeBoolSize(7, enabled);
        }
        if (level != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(8, level);
        }
        if (batchSize != -1) {
            size += CodedOutputByteBufferNano.computeUInt32Size(9, batchSize);
        }
        if (timestamp != 0L) {
            size += CodedOutputByteBufferNano.computeUInt64Size(10, timestamp);
        }
        if (minLimit != Integer.MAX_VALUE) {
            size += CodedOutputByteBufferNano.computeSInt32Size(11, minLimit);
        }
        if (maxLimit != Integer.MAX_VALUE) {
            size += CodedOutputByteBufferNano.computeSInt32Size(12, maxLimit);
        }
        if (midLimit != Integer.MAX_VALUE) {
            size += CodedOutputByteBufferNano.computeSInt32Size(13, midLimit);
        }
        if (flags != -1) {
            size += CodedOutputByteBufferNano.computeUInt32Size(14, flags);
        }
        if (sendCount != -1) {
            size += CodedOutputByteBufferNano.computeUInt32Size(15, sendCount);
        }
        if (lastCount != -1) {
            size += CodedOutputByteBufferNano.computeUInt32Size(16, lastCount);
        }
        return size;
    }

    /**
     * Writes fields in ascending field number under the same default checks as
     * computeSerializedSize, then lets the base class add its own output.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (priority != -1) {
            output.writeUInt32(1, priority);
        }
        if (offset != 0) {
            output.writeSInt32(2, offset);
        }
        if (startDelay != -1) {
            output.writeUInt32(3, startDelay);
        }
        if (endDelay != -1) {
            output.writeUInt32(4, endDelay);
        }
        if (retryCount != -1) {
            output.writeUInt32(5, retryCount);
        }
        if (!label.equals("")) {
            output.writeString(6, label);
        }
        if (enabled) {
            output.writeBool(7, enabled);
        }
        if (level != 0) {
            output.writeInt32(8, level);
        }
        if (batchSize != -1) {
            output.writeUInt32(9, batchSize);
        }
        if (timestamp != 0L) {
            output.writeUInt64(10, timestamp);
        }
        if (minLimit != Integer.MAX_VALUE) {
            output.writeSInt32(11, minLimit);
        }
        if (maxLimit != Integer.MAX_VALUE) {
            output.writeSInt32(12, maxLimit);
        }
        if (midLimit != Integer.MAX_VALUE) {
            output.writeSInt32(13, midLimit);
        }
        if (flags != -1) {
            output.writeUInt32(14, flags);
        }
        if (sendCount != -1) {
            output.writeUInt32(15, sendCount);
        }
        if (lastCount != -1) {
            output.writeUInt32(16, lastCount);
        }
        super.writeTo(output);
    }

    @Override
    public SessionInfoProto mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // A tag is the field number shifted left three bits plus the wire type: 8 is field 1
            // as a varint, 50 is field 6 length-delimited (6*8+2), and 128 is field 16 as a
            // varint.
            int tag = input.readTag();
            switch (tag) {
                // readTag returns 0 at the end of the input, which ends the merge.
                case 0:
                    return this;
                case 8:
                    priority = input.readUInt32();
                    continue;
                case 16:
                    offset = input.readSInt32();
                    continue;
                case 24:
                    startDelay = input.readUInt32();
                    continue;
                case 32:
                    endDelay = input.readUInt32();
                    continue;
                case 40:
                    retryCount = input.readUInt32();
                    continue;
                case 50:
                    label = input.readString();
                    continue;
                case 56:
                    enabled = input.readBool();
                    continue;
                case 64:
                    // Only level values 0 through 4 are accepted; any other number is read and
                    // dropped, and level keeps its previous value.
                    int value = input.readInt32();
                    switch (value) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                            level = value;
                            break;
                    }
                    continue;
                case 72:
                    batchSize = input.readUInt32();
                    continue;
                case 80:
                    timestamp = input.readUInt64();
                    continue;
                case 88:
                    minLimit = input.readSInt32();
                    continue;
                case 96:
                    maxLimit = input.readSInt32();
                    continue;
                case 104:
                    midLimit = input.readSInt32();
                    continue;
                case 112:
                    flags = input.readUInt32();
                    continue;
                case 120:
                    sendCount = input.readUInt32();
                    continue;
                case 128:
                    lastCount = input.readUInt32();
                    continue;
                default:
                    // Unrecognized tags are skipped instead of failing the parse;
                    // parseUnknownField returns false on an end-group tag, which stops the merge.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    continue;
            }
        }
    }
}
