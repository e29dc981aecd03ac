/*
 * Protocol buffer nano message for an event: a repeated list of items, each with a text and
 * repeated tags, plus a name, a timestamp and two flags. Each class computes its encoded size,
 * writes its fields in field-number order and merges fields back from a byte stream. These three
 * routines must agree on which fields and elements are included. Tags follow the protobuf rule of
 * field number times 8 plus wire type, so 10 and 18 are length-delimited fields 1 and 2, and 24,
 * 32 and 40 are varint fields 3 to 5.
 */
package com.yandex.metrica.impl.core;

import com.google.protobuf.nano.ym.CodedInputByteBufferNano;
import com.google.protobuf.nano.ym.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ym.InternalNano;
import com.google.protobuf.nano.ym.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.ym.MessageNano;
import com.google.protobuf.nano.ym.WireFormatNano;

import java.io.IOException;

public final class ProtoEvent extends MessageNano {
    public ProtoItem[] items;
    public String name;
    /**
     * Encoded as int64, so a negative timestamp takes ten bytes on the wire.
     */
    public long timestamp;
    public boolean enabled;
    public boolean visible;
    /**
     * Nested item message: field 1 is the text and field 2 is a repeated string of tags.
     */
    public static final class ProtoItem extends MessageNano {
        /**
         * Shared empty array, created once on first use under the library's lazy-init lock; the
         * volatile field lets the unlocked first check see a fully built array.
         */
        private static volatile ProtoItem[] emptyArrayCache;
        public String text;
        public String[] tags;
        public static ProtoItem[] emptyArray() {
            if (emptyArrayCache == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (emptyArrayCache == null) {
                        emptyArrayCache = new ProtoItem[0];
                    }
                }
            }
            return emptyArrayCache;
        }

        public ProtoItem() {
            clear();
        }

        public ProtoItem clear() {
            this.text = "";
            this.tags = WireFormatNano.EMPTY_STRING_ARRAY;
            // -1 marks the cached serialized size as not yet computed.
            this.cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            // Text is always counted, even when empty, matching writeTo, which always writes field
            // 1.
            int computeSerializedSize = super.computeSerializedSize() + CodedOutputByteBufferNano.computeStringSize(1, this.text);
            String[] currentTags = this.tags;
            if (currentTags == null || currentTags.length <= 0) {
                return computeSerializedSize;
            }
            int index = 0;
            int dataSize = 0;
            int count = 0;
            while (true) {
                String[] allTags = this.tags;
                if (index >= allTags.length) {
                    // Each non-null tag costs its length-prefixed string bytes plus one byte of
                    // field tag, since tag 18 fits in one byte; null entries are skipped, as in
                    // writeTo. Example: tags "a", null and "bc" add 2 + 3 + 2 = 7 bytes.
                    return computeSerializedSize + dataSize + (count * 1);
                }
                String tag = allTags[index];
                if (tag != null) {
                    count++;
                    dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(tag);
                }
                index++;
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            codedOutputByteBufferNano.writeString(1, this.text);
            String[] currentTags = this.tags;
            if (currentTags != null && currentTags.length > 0) {
                int index = 0;
                while (true) {
                    String[] allTags = this.tags;
                    if (index >= allTags.length) {
                        break;
                    }
                    String tag = allTags[index];
                    if (tag != null) {
                        codedOutputByteBufferNano.writeString(2, tag);
                    }
                    index++;
                }
            }
            super.writeTo(codedOutputByteBufferNano);
        }

        @Override
        public ProtoItem mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            while (true) {
                int readTag = codedInputByteBufferNano.readTag();
                // Tag 0 means the input is exhausted; parseUnknownField returns false on an
                // end-group tag, which also ends this message.
                if (readTag == 0) {
                    return this;
                }
                if (readTag != 10) {
                    if (readTag != 18) {
                        if (!WireFormatNano.parseUnknownField(codedInputByteBufferNano, readTag)) {
                            return this;
                        }
                    } else {
                        // A run of consecutive field-2 entries is read in one pass: the array
                        // grows by the run length and keeps the earlier tags. Every element but
                        // the last is followed by readTag to step over the next repeated tag, and
                        // the last leaves the following tag for the outer loop. Example: with 1
                        // existing tag and a run of 3, the new array has 4 slots, filled at
                        // indexes 1 to 3.
                        int repeatedFieldArrayLength = WireFormatNano.getRepeatedFieldArrayLength(codedInputByteBufferNano, 18);
                        String[] currentTags = this.tags;
                        int length = currentTags == null ? 0 : currentTags.length;
                        String[] newTags = new String[(repeatedFieldArrayLength + length)];
                        if (length != 0) {
                            System.arraycopy(this.tags, 0, newTags, 0, length);
                        }
                        while (length < newTags.length - 1) {
                            newTags[length] = codedInputByteBufferNano.readString();
                            codedInputByteBufferNano.readTag();
                            length++;
                        }
                        newTags[length] = codedInputByteBufferNano.readString();
                        this.tags = newTags;
                    }
                } else {
                    this.text = codedInputByteBufferNano.readString();
                }
            }
        }
    }

    /**
     * Builds a fresh message and fills it from the given bytes; malformed input throws
     * InvalidProtocolBufferNanoException.
     */
    public static ProtoEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ProtoEvent(), data);
    }

    public ProtoEvent() {
        clear();
    }

    public ProtoEvent clear() {
        this.items = ProtoItem.emptyArray();
        this.name = "";
        this.timestamp = 0;
        this.enabled = false;
        this.visible = false;
        this.cachedSize = -1;
        return this;
    }

    @Override
    protected int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        ProtoItem[] currentItems = this.items;
        if (currentItems != null && currentItems.length > 0) {
            int index = 0;
            while (true) {
                ProtoItem[] allItems = this.items;
                if (index >= allItems.length) {
                    break;
                }
                ProtoItem protoItem = allItems[index];
                if (protoItem != null) {
                    computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(1, protoItem);
                }
                index++;
            }
        }
        // Scalar fields are counted unconditionally, so zero, empty and false values still take
        // bytes; null items are skipped, matching writeTo.
        return computeSerializedSize + CodedOutputByteBufferNano.computeStringSize(2, this.name) + CodedOutputByteBufferNano.computeInt64Size(3, this.timestamp) + CodedOutputByteBufferNano.computeBoolSize(4, this.enabled) + CodedOutputByteBufferNano.computeBoolSize(5, this.visible);
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        ProtoItem[] currentItems = this.items;
        if (currentItems != null && currentItems.length > 0) {
            int index = 0;
            while (true) {
                ProtoItem[] allItems = this.items;
                if (index >= allItems.length) {
                    break;
                }
                ProtoItem protoItem = allItems[index];
                if (protoItem != null) {
                    codedOutputByteBufferNano.writeMessage(1, protoItem);
                }
                index++;
            }
        }
        // Written even when they hold default values, so every encoded event carries the name, the
        // timestamp and both flags.
        codedOutputByteBufferNano.writeString(2, this.name);
        codedOutputByteBufferNano.writeInt64(3, this.timestamp);
        codedOutputByteBufferNano.writeBool(4, this.enabled);
        codedOutputByteBufferNano.writeBool(5, this.visible);
        super.writeTo(codedOutputByteBufferNano);
    }

    @Override
    public ProtoEvent mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        while (true) {
            int readTag = codedInputByteBufferNano.readTag();
            if (readTag == 0) {
                return this;
            }
            if (readTag == 10) {
                // Uses the same run-reading scheme as the ProtoItem tags, but each element is a
                // new ProtoItem filled by readMessage, which reads the length-prefixed nested
                // bytes.
                int repeatedFieldArrayLength = WireFormatNano.getRepeatedFieldArrayLength(codedInputByteBufferNano, 10);
                ProtoItem[] currentItems = this.items;
                int length = currentItems == null ? 0 : currentItems.length;
                ProtoItem[] newItems = new ProtoItem[(repeatedFieldArrayLength + length)];
                if (length != 0) {
                    System.arraycopy(this.items, 0, newItems, 0, length);
                }
                while (length < newItems.length - 1) {
                    newItems[length] = new ProtoItem();
                    codedInputByteBufferNano.readMessage(newItems[length]);
                    codedInputByteBufferNano.readTag();
                    length++;
                }
                newItems[length] = new ProtoItem();
                codedInputByteBufferNano.readMessage(newItems[length]);
                this.items = newItems;
            } else if (readTag == 18) {
                this.name = codedInputByteBufferNano.readString();
            } else if (readTag == 24) {
                this.timestamp = codedInputByteBufferNano.readInt64();
            } else if (readTag == 32) {
                this.enabled = codedInputByteBufferNano.readBool();
            } else if (readTag != 40) {
                if (!WireFormatNano.parseUnknownField(codedInputByteBufferNano, readTag)) {
                    return this;
                }
            } else {
                this.visible = codedInputByteBufferNano.readBool();
            }
        }
    }
}
