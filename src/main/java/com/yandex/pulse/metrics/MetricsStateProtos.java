/*
 * Defines three protobuf-nano messages that persist metrics state: MetricsState holds an optional
 * session id and client id, two queues of LogInfo entries and an optional Stability record;
 * Stability holds a clean-exit flag and two resume counters; LogInfo holds compressed log bytes, a
 * hash and a fixed-width timestamp. Each message writes its set fields in field-number order in
 * writeTo, sizes them with matching rules in computeSerializedSize, and reads them back in
 * mergeFrom by dispatching on the wire tag. Fields it does not recognise are kept as unknown data,
 * which writeTo writes back out. Null means unset for every scalar or nested field, and clear()
 * restores that state.
 */
package com.yandex.pulse.metrics;

import com.google.protobuf.nano.ym.CodedInputByteBufferNano;
import com.google.protobuf.nano.ym.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ym.ExtendableMessageNano;
import com.google.protobuf.nano.ym.InternalNano;
import com.google.protobuf.nano.ym.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.ym.MessageNano;
import com.google.protobuf.nano.ym.WireFormatNano;

import java.io.IOException;

public interface MetricsStateProtos {
    final class MetricsState extends ExtendableMessageNano<MetricsState> {

        /**
         * Shared zero-length array, created once under the library's lazy-init lock; volatile so
         * the unlocked read in emptyArray never sees a half-built value.
         */
        private static volatile MetricsState[] _emptyArray;

        public static MetricsState[] emptyArray() {
            // The first unlocked check avoids taking the lock once the array exists; the second
            // check, under the lock, stops two racing threads from each creating an array.
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MetricsState[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Null means absent and nothing is written for field 1; once set, any int including 0 is
         * written.
         */
        public Integer sessionId;

        /**
         * Both queues start as the shared empty array rather than null, so the first mergeFrom
         * appends to a zero-length array; writeTo and computeSerializedSize still tolerate null
         * and skip null entries.
         */
        public LogInfo[] initialLogQueue;

        public LogInfo[] ongoingLogQueue;

        public String clientId;

        public Stability stability;

        public MetricsState() {
            clear();
        }

        /**
         * Resets every field to unset and drops kept unknown fields. It sets cachedSize to -1 so
         * the size is recomputed on the next request, and returns this so it can be chained.
         */
        public MetricsState clear() {
            sessionId = null;
            initialLogQueue = LogInfo.emptyArray();
            ongoingLogQueue = LogInfo.emptyArray();
            clientId = null;
            stability = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Fields are written in ascending field-number order and only when set; each queue entry
         * becomes its own field-2 or field-3 record. Any change here must be mirrored in
         * computeSerializedSize, since the two must agree on the exact bytes produced.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            if (sessionId != null) {
                output.writeInt32(1, sessionId);
            }
            if (initialLogQueue != null && initialLogQueue.length > 0) {
                for (int i = 0; i < initialLogQueue.length; i++) {
                    LogInfo element = initialLogQueue[i];
                    if (element != null) {
                        output.writeMessage(2, element);
                    }
                }
            }
            if (ongoingLogQueue != null && ongoingLogQueue.length > 0) {
                for (int i = 0; i < ongoingLogQueue.length; i++) {
                    LogInfo element = ongoingLogQueue[i];
                    if (element != null) {
                        output.writeMessage(3, element);
                    }
                }
            }
            if (clientId != null) {
                output.writeString(4, clientId);
            }
            if (stability != null) {
                output.writeMessage(5, stability);
            }
            // Appends unknown fields kept from an earlier mergeFrom, so fields this class does not
            // know survive a read-then-write round trip.
            super.writeTo(output);
        }

        /**
         * Starts from the size of the kept unknown fields and adds tag-plus-payload sizes, using
         * the same null and empty checks as writeTo.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (sessionId != null) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, sessionId);
            }
            if (initialLogQueue != null && initialLogQueue.length > 0) {
                for (int i = 0; i < initialLogQueue.length; i++) {
                    LogInfo element = initialLogQueue[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano
                                .computeMessageSize(2, element);
                    }
                }
            }
            if (ongoingLogQueue != null && ongoingLogQueue.length > 0) {
                for (int i = 0; i < ongoingLogQueue.length; i++) {
                    LogInfo element = ongoingLogQueue[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano
                                .computeMessageSize(3, element);
                    }
                }
            }
            if (clientId != null) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(4, clientId);
            }
            if (stability != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(5, stability);
            }
            return size;
        }

        /**
         * Reads tags until the input ends (tag 0) or storeUnknownField declines the tag. A tag is
         * the field number shifted left by three plus the wire type, so 8 is field 1 as a varint,
         * and 18, 26, 34 and 42 are fields 2 to 5 length-delimited. A repeated sessionId or
         * clientId keeps the last value read.
         */
        @Override
        public MetricsState mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        sessionId = input.readInt32();
                        break;
                    }
                    case 18: {
                        // getRepeatedFieldArrayLength counts the run of consecutive tag-18 records
                        // starting with the one just read, so the whole run is appended in one
                        // allocation; existing entries are kept, so merging twice accumulates
                        // entries.
                        int arrayLength = WireFormatNano
                                .getRepeatedFieldArrayLength(input, 18);
                        int i = initialLogQueue == null ? 0 : initialLogQueue.length;
                        LogInfo[] newArray = new LogInfo[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(initialLogQueue, 0, newArray, 0, i);
                        }
                        // Every record except the last is followed by a readTag that consumes the
                        // next tag-18 of the run; the tag after the last record is left for the
                        // outer loop. Example: 2 existing entries and a run of 3 give a 5-slot
                        // array, with slots 2 and 3 read in the loop and slot 4 after it.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new LogInfo();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new LogInfo();
                        input.readMessage(newArray[i]);
                        initialLogQueue = newArray;
                        break;
                    }
                    // Same run-based append as tag 18, applied to ongoingLogQueue.
                    case 26: {
                        int arrayLength = WireFormatNano
                                .getRepeatedFieldArrayLength(input, 26);
                        int i = ongoingLogQueue == null ? 0 : ongoingLogQueue.length;
                        LogInfo[] newArray = new LogInfo[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(ongoingLogQueue, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new LogInfo();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new LogInfo();
                        input.readMessage(newArray[i]);
                        ongoingLogQueue = newArray;
                        break;
                    }
                    case 34: {
                        clientId = input.readString();
                        break;
                    }
                    case 42: {
                        // A repeated field 5 merges into the existing Stability instead of
                        // replacing it, so later data overwrites only the fields it sets.
                        if (stability == null) {
                            stability = new Stability();
                        }
                        input.readMessage(stability);
                        break;
                    }
                    default:
                        // Unknown tags are skipped and kept in unknownFieldData; a false return,
                        // as for an end-group tag, ends this message.
                        if (!super.storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }


        /**
         * Parses a complete byte array into a fresh message; malformed data surfaces as
         * InvalidProtocolBufferNanoException.
         */
        public static MetricsState parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MetricsState(), data);
        }


        /**
         * Reads from the stream's current position until the input or its current limit ends, or
         * until an end-group tag.
         */
        public static MetricsState parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new MetricsState().mergeFrom(input);
        }
    }

    /**
     * Negative counter values are accepted and serialize as ten-byte int32 varints.
     */
    final class Stability extends ExtendableMessageNano<Stability> {

        private static volatile Stability[] _emptyArray;

        public static Stability[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new Stability[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Null means not recorded, which is distinct from false.
         */
        public Boolean isExitedCleanly;

        public Integer cleanResumeCount;

        public Integer afterCrashResumeCount;

        public Stability() {
            clear();
        }

        public Stability clear() {
            isExitedCleanly = null;
            cleanResumeCount = null;
            afterCrashResumeCount = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            if (isExitedCleanly != null) {
                output.writeBool(1, isExitedCleanly);
            }
            if (cleanResumeCount != null) {
                output.writeInt32(2, cleanResumeCount);
            }
            if (afterCrashResumeCount != null) {
                output.writeInt32(3, afterCrashResumeCount);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (isExitedCleanly != null) {
                size += CodedOutputByteBufferNano
                        .computeBoolSize(1, isExitedCleanly);
            }
            if (cleanResumeCount != null) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(2, cleanResumeCount);
            }
            if (afterCrashResumeCount != null) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(3, afterCrashResumeCount);
            }
            return size;
        }

        /**
         * Tags 8, 16 and 24 are fields 1 to 3 as varints; repeated occurrences overwrite earlier
         * values.
         */
        @Override
        public Stability mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        isExitedCleanly = input.readBool();
                        break;
                    }
                    case 16: {
                        cleanResumeCount = input.readInt32();
                        break;
                    }
                    case 24: {
                        afterCrashResumeCount = input.readInt32();
                        break;
                    }
                    default:
                        if (!super.storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }


        public static Stability parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Stability(), data);
        }


        public static Stability parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new Stability().mergeFrom(input);
        }
    }

    /**
     * An empty byte array still counts as set and is written as a zero-length field, unlike null.
     */
    final class LogInfo extends ExtendableMessageNano<LogInfo> {

        private static volatile LogInfo[] _emptyArray;

        public static LogInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new LogInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public byte[] compressedLogData;

        public byte[] hash;

        /**
         * Written as fixed64, so it always takes eight payload bytes after the tag, whatever its
         * value.
         */
        public Long timestamp;

        public LogInfo() {
            clear();
        }

        public LogInfo clear() {
            compressedLogData = null;
            hash = null;
            timestamp = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            if (compressedLogData != null) {
                output.writeBytes(1, compressedLogData);
            }
            if (hash != null) {
                output.writeBytes(2, hash);
            }
            if (timestamp != null) {
                output.writeFixed64(3, timestamp);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (compressedLogData != null) {
                size += CodedOutputByteBufferNano
                        .computeBytesSize(1, compressedLogData);
            }
            if (hash != null) {
                size += CodedOutputByteBufferNano
                        .computeBytesSize(2, hash);
            }
            if (timestamp != null) {
                size += CodedOutputByteBufferNano
                        .computeFixed64Size(3, timestamp);
            }
            return size;
        }

        /**
         * Tags 10 and 18 are fields 1 and 2, length-delimited. Tag 25 is field 3 with the 64-bit
         * fixed wire type, so a timestamp sent as a varint takes the unknown-field path.
         */
        @Override
        public LogInfo mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        compressedLogData = input.readBytes();
                        break;
                    }
                    case 18: {
                        hash = input.readBytes();
                        break;
                    }
                    case 25: {
                        timestamp = input.readFixed64();
                        break;
                    }
                    default:
                        if (!super.storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }


        public static LogInfo parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new LogInfo(), data);
        }


        public static LogInfo parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new LogInfo().mergeFrom(input);
        }
    }
}
