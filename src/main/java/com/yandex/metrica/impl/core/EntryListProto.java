/*
 * Protobuf-nano message with three fields: repeated Entry submessages (field 1), an optional
 * Metadata (field 2) and repeated strings (field 3). computeSerializedSize, writeTo and mergeFrom
 * must agree on these field numbers, and null array elements are skipped both when sizing and when
 * writing. The case labels in the mergeFrom methods are wire tags, computed as field number
 * shifted left by three plus wire type. So 10, 18 and 26 are length-delimited fields 1 to 3, and
 * 16 and 24 are varint fields 2 and 3.
 */
package com.yandex.metrica.impl.core;

import com.google.protobuf.nano.ym.CodedInputByteBufferNano;
import com.google.protobuf.nano.ym.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ym.InternalNano;
import com.google.protobuf.nano.ym.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.ym.MessageNano;
import com.google.protobuf.nano.ym.WireFormatNano;

import java.io.IOException;

public final class EntryListProto extends MessageNano {

    /**
     * After clear this is an empty array rather than null. Parsing appends to it.
     */
    public Entry[] entries;
    public EntryListProto.Metadata metadata;
    public String[] tags;

    public EntryListProto() {
        clear();
    }

    /**
     * Resets every field to its default. Setting cachedSize to -1 marks the cached size as stale,
     * so it is recomputed on the next query.
     */
    public EntryListProto clear() {
        entries = Entry.emptyArray();
        metadata = null;
        tags = WireFormatNano.EMPTY_STRING_ARRAY;
        cachedSize = -1;
        return this;
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (entries != null && entries.length > 0) {
            for (int i = 0; i < entries.length; i++) {
                EntryListProto.Entry element = entries[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                }
            }
        }
        if (metadata != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, metadata);
        }
        // A null or empty array adds nothing, and null elements are not counted.
        if (tags != null && tags.length > 0) {
            int dataCount = 0;
            int dataSize = 0;
            for (int i = 0; i < tags.length; i++) {
                String element = tags[i];
                if (element != null) {
                    dataCount++;
                    dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
                }
            }
            size += dataSize;
            // The field-3 tag (3<<3|2 = 26) fits in one byte, so each non-null string adds one tag
            // byte on top of its length-prefixed payload.
            size += 1 * dataCount;
        }
        return size;
    }

    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        if (entries != null && entries.length > 0) {
            for (int i = 0; i < entries.length; i++) {
                EntryListProto.Entry element = entries[i];
                if (element != null) {
                    output.writeMessage(1, element);
                }
            }
        }
        if (metadata != null) {
            output.writeMessage(2, metadata);
        }
        if (tags != null && tags.length > 0) {
            for (int i = 0; i < tags.length; i++) {
                String element = tags[i];
                if (element != null) {
                    output.writeString(3, element);
                }
            }
        }
        // Any state held by the base class is written after this message's own fields.
        super.writeTo(output);
    }

    public EntryListProto mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // A tag of 0 means the input is exhausted, and parsing ends with what has been read.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    // Unknown fields are skipped. A false return stops parsing and keeps the
                    // fields read so far.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                case 10: {
                    // Counts the run of consecutive field-1 entries that starts with the current
                    // one, so the array is grown once per run. New entries are appended after any
                    // already present.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    int i = entries == null ? 0 : entries.length;
                    EntryListProto.Entry[] newArray = new EntryListProto.Entry[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(entries, 0, newArray, 0, i);
                    }
                    // The readTag inside the loop consumes the tag of the next element in the run.
                    // The last element is read after the loop, so the tag that follows the run is
                    // left for the outer readTag.
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new EntryListProto.Entry();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    newArray[i] = new EntryListProto.Entry();
                    input.readMessage(newArray[i]);
                    entries = newArray;
                    break;
                }
                case 18: {
                    // Repeated occurrences of field 2 are merged into the same Metadata object
                    // rather than replacing it.
                    if (metadata == null) {
                        metadata = new EntryListProto.Metadata();
                    }
                    input.readMessage(metadata);
                    break;
                }
                case 26: {
                    // Grown once per run of consecutive strings and appended after existing ones,
                    // just like entries.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                    int i = tags == null ? 0 : tags.length;
                    String[] newArray = new String[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(tags, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = input.readString();
                        input.readTag();
                    }
                    newArray[i] = input.readString();
                    tags = newArray;
                    break;
                }
            }
        }
    }

    public static EntryListProto parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new EntryListProto(), data);
    }

    /**
     * Two integer enum-like fields. Unlike the outer message's fields, both are always sized and
     * written, even when they hold their defaults.
     */
    public static final class Metadata extends MessageNano {

        public int kind;
        public int level;

        public Metadata() {
            clear();
        }

        public Metadata clear() {
            kind = 0;
            // Defaults to -1, which is also one of the values mergeFrom accepts.
            level = -1;
            cachedSize = -1;
            return this;
        }

        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano.computeInt32Size(2, kind);
            size += CodedOutputByteBufferNano.computeInt32Size(3, level);
            return size;
        }

        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            output.writeInt32(2, kind);
            output.writeInt32(3, level);
            super.writeTo(output);
        }

        public EntryListProto.Metadata mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 16: {
                        // Only the values 0 to 4 are stored. Any other value, say 7, is read and
                        // dropped, and kind keeps its previous value.
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                                kind = value;
                                break;
                        }
                        break;
                    }
                    case 24: {
                        // Only -1, 0 and 1 are stored. Other values are consumed and ignored, and
                        // level is left unchanged.
                        int value = input.readInt32();
                        switch (value) {
                            case -1:
                            case 0:
                            case 1:
                                level = value;
                                break;
                        }
                        break;
                    }
                }
            }
        }

    }

    /**
     * Submessage with a string and a boolean, both always sized and written, even when they are ""
     * and false.
     */
    public static final class Entry extends MessageNano {

        /**
         * volatile makes the fully created array visible to other threads once the double-checked
         * initialization below has assigned it.
         */
        private static volatile EntryListProto.Entry[] _emptyArray;

        public static EntryListProto.Entry[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                // The second null check runs under the shared library lock, so only one empty
                // array is ever stored even if several threads race here.
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new EntryListProto.Entry[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String value;
        public boolean flag;

        public Entry() {
            clear();
        }

        public EntryListProto.Entry clear() {
            // Defaults to the empty string rather than null.
            value = "";
            flag = false;
            cachedSize = -1;
            return this;
        }

        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano.computeStringSize(1, value);
            size += CodedOutputByteBufferNano.computeBoolSize(2, flag);
            return size;
        }

        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            output.writeString(1, value);
            output.writeBool(2, flag);
            super.writeTo(output);
        }

        public EntryListProto.Entry mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        value = input.readString();
                        break;
                    }
                    case 16: {
                        flag = input.readBool();
                        break;
                    }
                }
            }
        }

    }

}
