/*
 * Hand-coded protobuf nano message types for a payload. PayloadMessage holds repeated Entry
 * messages as field 1 and repeated strings as field 2. Each Entry holds three strings, repeated
 * nested KeyValue messages, a uint64 timestamp and repeated int32 codes. Every type follows the
 * same cycle: clear() resets fields to shared empty defaults, and computeSerializedSize() and
 * writeTo() must visit the same fields with the same field numbers so the computed size matches
 * the bytes written. mergeFrom() reads tags until the input ends and appends repeated values to
 * what is already present; null array elements are skipped when sizing and writing, so they never
 * reach the wire.
 */
package com.yandex.metrica.impl.core;

import com.google.protobuf.nano.ym.CodedInputByteBufferNano;
import com.google.protobuf.nano.ym.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ym.InternalNano;
import com.google.protobuf.nano.ym.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.ym.MessageNano;
import com.google.protobuf.nano.ym.WireFormatNano;

import java.io.IOException;

public final class PayloadMessage extends MessageNano {
    /**
     * Repeated field 2. mergeFrom appends to it, so merging twice into one instance concatenates
     * the lists.
     */
    public String[] names;
    /**
     * Repeated field 1, written before names. It is never null after clear(), yet the sizer and
     * writer still tolerate null.
     */
    public Entry[] entries;

    public PayloadMessage() {
        this.clear();
    }

    /**
     * Parses a complete byte array into a fresh instance through the nano library's static merge
     * helper, so no earlier state carries over. Malformed input surfaces as
     * InvalidProtocolBufferNanoException.
     */
    public static PayloadMessage parseFrom(byte[] input) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new PayloadMessage(), input);
    }

    /**
     * Restores defaults using shared zero-length arrays instead of new ones, and sets the cached
     * size to -1 (not computed) so the next size query recomputes it.
     */
    public PayloadMessage clear() {
        this.entries = Entry.emptyArray();
        this.names = WireFormatNano.EMPTY_STRING_ARRAY;
        this.cachedSize = -1;
        return this;
    }

    @Override
    protected int computeSerializedSize() {
        // Starts from the base class size; each present element then adds its own tag, length
        // prefix and body.
        int size = super.computeSerializedSize();
        if(this.entries != null && this.entries.length > 0) {
            for(int i = 0; i < this.entries.length; ++i) {
                Entry element = this.entries[i];
                if(element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                }
            }
        }

        if(this.names != null && this.names.length > 0) {
            int count = 0;
            int dataSize = 0;

            for(int i = 0; i < this.names.length; ++i) {
                String element1 = this.names[i];
                if(element1 != null) {
                    ++count;
                    dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element1);
                }
            }

            // Every name costs one tag byte plus its length-prefixed UTF-8 bytes, and tag 18 for
            // field 2 fits in a single varint byte, hence count * 1. Example: names {"ab", null}
            // gives count 1 and dataSize 3 (1 length byte plus 2 bytes), for 4 in total.
            size = size + dataSize + count * 1;
        }

        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Same order as computeSerializedSize: each non-null entry as field 1, then each non-null
        // name as field 2.
        if(this.entries != null && this.entries.length > 0) {
            for(int i = 0; i < this.entries.length; ++i) {
                Entry element = this.entries[i];
                if(element != null) {
                    output.writeMessage(1, element);
                }
            }
        }

        if(this.names != null && this.names.length > 0) {
            for(int i = 0; i < this.names.length; ++i) {
                String element1 = this.names[i];
                if(element1 != null) {
                    output.writeString(2, element1);
                }
            }
        }

        super.writeTo(output);
    }

    @Override
    public PayloadMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while(true) {
            // readTag returns 0 at the end of the buffer, which is the normal way out of this
            // loop.
            int tag = input.readTag();
            if(tag == 0) {
                return this;
            }
            switch(tag) {
            // Tag 10 is field 1 with the length-delimited wire type, (1 << 3) | 2.
            case 10:
                Entry[] newEntries;
                int entryIndex;
                int entryCount;
                // Counts how many consecutive tag-10 fields start here, the current one included,
                // without consuming them, so the array is grown only once.
                entryCount = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                // Existing entries are kept, and the new ones are placed after them.
                entryIndex = this.entries == null?0:this.entries.length;
                newEntries = new Entry[entryIndex + entryCount];
                if(entryIndex != 0) {
                    System.arraycopy(this.entries, 0, newEntries, 0, entryIndex);
                }

                // Every element but the last is followed by a readTag that consumes the next
                // repeated tag. The last is read without one, so the outer loop's readTag sees the
                // following field. Example: 2 existing and 3 incoming entries give a length-5
                // array; indexes 2 and 3 are read here and index 4 after the loop.
                while(entryIndex < newEntries.length - 1) {
                    newEntries[entryIndex] = new Entry();
                    input.readMessage(newEntries[entryIndex]);
                    input.readTag();
                    ++entryIndex;
                }

                newEntries[entryIndex] = new Entry();
                input.readMessage(newEntries[entryIndex]);
                this.entries = newEntries;
                break;
            // Tag 18 is field 2, length-delimited. It uses the same count-then-append scheme, with
            // strings as elements.
            case 18:
                String[] newNames;
                int nameIndex;
                int nameCount;
                nameCount = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                nameIndex = this.names == null?0:this.names.length;
                newNames = new String[nameIndex + nameCount];
                if(nameIndex != 0) {
                    System.arraycopy(this.names, 0, newNames, 0, nameIndex);
                }

                while(nameIndex < newNames.length - 1) {
                    newNames[nameIndex] = input.readString();
                    input.readTag();
                    ++nameIndex;
                }

                newNames[nameIndex] = input.readString();
                this.names = newNames;
                break;
            default:
                // Unknown fields are skipped; a false result ends parsing and returns what has
                // been read so far.
                if(!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }
    }

    /**
     * Nested record with three strings (fields 1 to 3), repeated KeyValue messages (field 4), an
     * unsigned 64-bit timestamp (field 5) and repeated int32 codes (field 6), which reading
     * restricts to the values 1 and 2.
     */
    public static final class Entry extends MessageNano {
        /**
         * Lazily created zero-length array shared by all callers. The volatile field plus
         * double-checked locking on the library lock publishes a single instance across threads.
         */
        private static volatile Entry[] cachedEmpty;
        public String key;
        public String value;
        public String source;
        public KeyValue[] items;
        public long timestampSeconds;
        public int[] codes;

        public Entry() {
            this.clear();
        }

        public static Entry[] emptyArray() {
            if(cachedEmpty == null) {
                synchronized(InternalNano.LAZY_INIT_LOCK) {
                    if(cachedEmpty == null) {
                        cachedEmpty = new Entry[0];
                    }
                }
            }

            return cachedEmpty;
        }

        /**
         * Strings reset to empty rather than null, because writeTo writes fields 1 to 3
         * unconditionally.
         */
        public Entry clear() {
            this.key = "";
            this.value = "";
            this.source = "";
            this.items = KeyValue.emptyArray();
            this.timestampSeconds = 0L;
            this.codes = WireFormatNano.EMPTY_INT_ARRAY;
            this.cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            // The three strings are always counted, even when empty, matching writeTo, which
            // writes them every time.
            int size = super.computeSerializedSize() + CodedOutputByteBufferNano.computeStringSize(1, this.key) + CodedOutputByteBufferNano.computeStringSize(2, this.value) + CodedOutputByteBufferNano.computeStringSize(3, this.source);
            if(this.items != null && this.items.length > 0) {
                for(int i = 0; i < this.items.length; ++i) {
                    KeyValue element = this.items[i];
                    if(element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(4, element);
                    }
                }
            }

            // The timestamp is also counted unconditionally, so a zero value still costs its tag
            // plus one varint byte.
            size += CodedOutputByteBufferNano.computeUInt64Size(5, this.timestampSeconds);
            if(this.codes != null && this.codes.length > 0) {
                int codesSize = 0;

                for(int i = 0; i < this.codes.length; ++i) {
                    int element1 = this.codes[i];
                    codesSize += CodedOutputByteBufferNano.computeInt32SizeNoTag(element1);
                }

                // Each code is written unpacked with its own one-byte tag (48), hence codes.length
                // * 1 on top of the varint sizes. A negative int32 takes ten bytes.
                size = size + codesSize + this.codes.length * 1;
            }

            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Fields go out in order 1 to 6, mirroring computeSerializedSize. Codes are always
            // written unpacked, although mergeFrom also accepts the packed form.
            output.writeString(1, this.key);
            output.writeString(2, this.value);
            output.writeString(3, this.source);
            if(this.items != null && this.items.length > 0) {
                for(int i = 0; i < this.items.length; ++i) {
                    KeyValue item = this.items[i];
                    if(item != null) {
                        output.writeMessage(4, item);
                    }
                }
            }

            output.writeUInt64(5, this.timestampSeconds);
            if(this.codes != null && this.codes.length > 0) {
                for(int i = 0; i < this.codes.length; ++i) {
                    int element = this.codes[i];
                    output.writeInt32(6, element);
                }
            }

            super.writeTo(output);
        }

        @Override
        public Entry mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while(true) {
                int tag = input.readTag();
                if(tag == 0) {
                    return this;
                }

                switch(tag) {
                case 10:
                    this.key = input.readString();
                    break;
                case 18:
                    this.value = input.readString();
                    break;
                case 26:
                    this.source = input.readString();
                    break;
                case 34:
                    KeyValue[] newItems;
                    int itemCount;
                    int itemIndex;
                    // Same count-then-append scheme as for PayloadMessage entries, here for tag 34
                    // (field 4).
                    itemCount = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
                    itemIndex = this.items == null?0:this.items.length;
                    newItems = new KeyValue[itemIndex + itemCount];
                    if(itemIndex != 0) {
                        System.arraycopy(this.items, 0, newItems, 0, itemIndex);
                    }

                    while(itemIndex < newItems.length - 1) {
                        newItems[itemIndex] = new KeyValue();
                        input.readMessage(newItems[itemIndex]);
                        input.readTag();
                        ++itemIndex;
                    }

                    newItems[itemIndex] = new KeyValue();
                    input.readMessage(newItems[itemIndex]);
                    this.items = newItems;
                    break;
                case 40:
                    // Tag 40 is field 5 as a varint.
                    this.timestampSeconds = input.readUInt64();
                    break;
                case 48:
                    // unpacked field 6: only the code values 1 and 2 are kept
                    int codeCount = WireFormatNano.getRepeatedFieldArrayLength(input, 48);
                    // Sized for every counted value; only the first validCount slots get filled.
                    int[] readCodes = new int[codeCount];
                    int validCount = 0;

                    for(int j = 0; j < codeCount; ++j) {
                        // The outer loop has already read the first value's tag; each later value
                        // needs its tag consumed first.
                        if(j != 0) {
                            input.readTag();
                        }

                        int code = input.readInt32();
                        switch(code) {
                        case 1:
                        case 2:
                            readCodes[validCount++] = code;
                        default:
                        }
                    }

                    // Nothing changes when no value was accepted. Example: incoming 1, 5, 2 gives
                    // readCodes [1, 2, 0] and validCount 2, so only the first two slots are
                    // appended.
                    if(validCount != 0) {
                        int existing = this.codes == null?0:this.codes.length;
                        // With nothing to merge into and every value accepted, the read array is
                        // used directly, avoiding a copy.
                        if(existing == 0 && validCount == readCodes.length) {
                            this.codes = readCodes;
                            break;
                        }

                        int[] mergedCodes = new int[existing + validCount];
                        if(existing != 0) {
                            System.arraycopy(this.codes, 0, mergedCodes, 0, existing);
                        }

                        System.arraycopy(readCodes, 0, mergedCodes, existing, validCount);
                        this.codes = mergedCodes;
                    }
                    break;
                case 50:
                    // packed field 6: count the accepted values first, then read them again
                    int limit = input.pushLimit(input.readRawVarint32());
                    // Saved so the second pass can rewind to the first packed value.
                    int position = input.getPosition();
                    int packedCount = 0;

                    while(input.getBytesUntilLimit() > 0) {
                        int code = input.readInt32();
                        switch(code) {
                        case 1:
                        case 2:
                            ++packedCount;
                        default:
                        }
                    }

                    // With no accepted values, the first pass has already consumed the run, so no
                    // rewind is needed and codes stay as they were.
                    if(packedCount != 0) {
                        input.rewindToPosition(position);
                        int index = this.codes == null?0:this.codes.length;
                        int[] newCodes = new int[packedCount + index];
                        if(index != 0) {
                            System.arraycopy(this.codes, 0, newCodes, 0, index);
                        }

                        while(input.getBytesUntilLimit() > 0) {
                            int code = input.readInt32();
                            switch(code) {
                            case 1:
                            case 2:
                                newCodes[index++] = code;
                            default:
                            }
                        }

                        this.codes = newCodes;
                    }

                    // Restores the outer limit in both branches; without it, the rest of the
                    // message would appear to be empty.
                    input.popLimit(limit);
                    break;
                default:
                    if(!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                }
            }
        }

        /**
         * Leaf message of two strings, name as field 1 and value as field 2, both written even
         * when empty.
         */
        public static final class KeyValue extends MessageNano {
            private static volatile KeyValue[] cachedEmpty;
            public String name;
            public String value;

            public KeyValue() {
                this.clear();
            }

            public static KeyValue[] emptyArray() {
                if(cachedEmpty == null) {
                    synchronized(InternalNano.LAZY_INIT_LOCK) {
                        if(cachedEmpty == null) {
                            cachedEmpty = new KeyValue[0];
                        }
                    }
                }

                return cachedEmpty;
            }

            public KeyValue clear() {
                this.name = "";
                this.value = "";
                this.cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                return super.computeSerializedSize() + CodedOutputByteBufferNano.computeStringSize(1, this.name) + CodedOutputByteBufferNano.computeStringSize(2, this.value);
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                output.writeString(1, this.name);
                output.writeString(2, this.value);
                super.writeTo(output);
            }

            @Override
            public KeyValue mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while(true) {
                    int tag = input.readTag();
                    if(tag == 0) {
                        return this;
                    }
                    switch(tag) {
                    case 10:
                        this.name = input.readString();
                        break;
                    case 18:
                        this.value = input.readString();
                        break;
                    default:
                        if(!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                    }
                }
            }
        }
    }
}
