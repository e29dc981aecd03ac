/*
 * Holds a protobuf-nano message made of an optional header and a repeated list of items, and each
 * nested type carries its own size, write and parse logic. Writing goes through
 * computeSerializedSize and writeTo, which must visit the same fields in the same order so that
 * the precomputed size matches the bytes written. Parsing goes through mergeFrom, which reads tags
 * until the input ends or an unknown field cannot be skipped. clear resets every field to its
 * default and marks the cached size as stale, and every constructor relies on it.
 */
package com.yandex.metrica.impl.core;

import com.google.protobuf.nano.ym.CodedInputByteBufferNano;
import com.google.protobuf.nano.ym.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ym.InternalNano;
import com.google.protobuf.nano.ym.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.ym.MessageNano;
import com.google.protobuf.nano.ym.WireFormatNano;

import java.io.IOException;

public final class ClientPayload extends MessageNano {
    /**
     * Never null after clear, which installs the shared empty array; null slots are skipped when
     * sizing and writing.
     */
    public ClientPayload.Item[] items;
    /**
     * Null means the header is absent, so nothing is written for field 1.
     */
    public ClientPayload.Header header;

    public ClientPayload() {
        this.clear();
    }

    public ClientPayload clear() {
        this.header = null;
        this.items = ClientPayload.Item.emptyArray();
        // -1 marks the cached serialized size as unknown, so it is recomputed on next use.
        this.cachedSize = -1;
        return this;
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if(this.header != null) {
            // Field 1 is counted only when a header exists, matching the same check in writeTo.
            size += CodedOutputByteBufferNano.computeMessageSize(1, this.header);
        }

        if(this.items != null && this.items.length > 0) {
            // Each non-null item adds one field-2 entry, so an array of three slots with one null
            // encodes two items.
            for(int testMessage = 0; testMessage < this.items.length; ++testMessage) {
                ClientPayload.Item element = this.items[testMessage];
                if(element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                }
            }
        }

        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if(this.header != null) {
            output.writeMessage(1, this.header);
        }

        if(this.items != null && this.items.length > 0) {
            for(int i = 0; i < this.items.length; ++i) {
                ClientPayload.Item element = this.items[i];
                if(element != null) {
                    output.writeMessage(2, element);
                }
            }
        }

        super.writeTo(output);
    }

    @Override
    public ClientPayload mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while(true) {
            // A tag packs the field number and wire type as field*8+type: 10 is field 1 and 18 is
            // field 2, both length-delimited. A tag of 0 means the input is exhausted.
            int tag = input.readTag();
            switch(tag) {
                case 0:
                    return this;
                case 10:
                    // A repeated header field merges into the existing header instead of replacing
                    // it.
                    if(this.header == null) {
                        this.header = new ClientPayload.Header();
                    }

                    input.readMessage(this.header);
                    break;
                case 18:
                    // Counts how many field-2 entries follow back to back, starting with the one
                    // just read, without consuming them.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                    int i = this.items == null?0:this.items.length;
                    // New items are appended after any already held: with two existing items and
                    // three consecutive entries, the new array has length five.
                    ClientPayload.Item[] newArray = new ClientPayload.Item[i + arrayLength];
                    if(i != 0) {
                        System.arraycopy(this.items, 0, newArray, 0, i);
                    }

                    // Every item but the last is followed by readTag, which consumes the next
                    // field-2 tag; in the example that covers indices 2 and 3, and index 4 is read
                    // below.
                    while(i < newArray.length - 1) {
                        newArray[i] = new ClientPayload.Item();
                        input.readMessage(newArray[i]);
                        input.readTag();
                        ++i;
                    }

                    // The last item is read without consuming a tag, so the outer loop's readTag
                    // sees whatever field follows the run.
                    newArray[i] = new ClientPayload.Item();
                    input.readMessage(newArray[i]);
                    this.items = newArray;
                    break;
                default:
                    // Unknown fields are skipped; when parseUnknownField reports false, parsing
                    // stops and returns the message as read so far.
                    if(!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
            }
        }
    }

    /**
     * Builds a fresh message and merges the whole array into it; malformed input surfaces as
     * InvalidProtocolBufferNanoException.
     */
    public static ClientPayload parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ClientPayload(), data);
    }

    /**
     * One name/value entry with a mode. Empty strings are left off the wire, while mode is always
     * written.
     */
    public static final class Item extends MessageNano {
        /**
         * A zero-length array created lazily and shared by all empty payloads; volatile plus the
         * lock make the double-checked initialisation publish it once.
         */
        private static volatile ClientPayload.Item[] _emptyArray;
        public String name;
        public String value;
        public int mode;

        public Item() {
            this.clear();
        }

        public static ClientPayload.Item[] emptyArray() {
            if(_emptyArray == null) {
                synchronized(InternalNano.LAZY_INIT_LOCK) {
                    if(_emptyArray == null) {
                        _emptyArray = new ClientPayload.Item[0];
                    }
                }
            }

            return _emptyArray;
        }

        public ClientPayload.Item clear() {
            this.name = "";
            this.value = "";
            this.mode = 0;
            this.cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // An empty name is omitted, and a parsed item lacking field 1 reads back as an empty
            // name, so the round trip holds.
            if(!this.name.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.name);
            }

            if(!this.value.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.value);
            }

            // mode is counted even at 0, so every item encodes at least its field-3 entry.
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.mode);
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if(!this.name.equals("")) {
                output.writeString(1, this.name);
            }

            if(!this.value.equals("")) {
                output.writeString(2, this.value);
            }

            output.writeInt32(3, this.mode);
            super.writeTo(output);
        }

        @Override
        public ClientPayload.Item mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while(true) {
                int tag = input.readTag();
                switch(tag) {
                    case 0:
                        return this;
                    case 10:
                        this.name = input.readString();
                        break;
                    case 18:
                        this.value = input.readString();
                        break;
                    case 24:
                        // Tag 24 is field 3, encoded as a varint.
                        int value = input.readInt32();
                        // values outside the known range leave the field unchanged
                        switch(value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                                this.mode = value;
                                break;
                        }
                        break;
                    default:
                        if(!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }
    }

    /**
     * Describes the payload with a name, a description, two flags and a level. False flags and
     * empty strings are omitted on the wire, while level is always written as field 5.
     */
    public static final class Header extends MessageNano {
        public String name;
        public boolean required;
        public String description;
        public boolean hidden;
        public int level;

        public Header() {
            this.clear();
        }

        public ClientPayload.Header clear() {
            this.name = "";
            this.description = "";
            this.required = false;
            this.hidden = false;
            this.level = 0;
            this.cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if(!this.name.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.name);
            }

            if(!this.description.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.description);
            }

            // A false flag writes nothing, and a missing field 3 parses back as false, so the two
            // cases cannot be told apart.
            if(this.required) {
                size += CodedOutputByteBufferNano.computeBoolSize(3, this.required);
            }

            if(this.hidden) {
                size += CodedOutputByteBufferNano.computeBoolSize(4, this.hidden);
            }

            size += CodedOutputByteBufferNano.computeInt32Size(5, this.level);
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if(!this.name.equals("")) {
                output.writeString(1, this.name);
            }

            if(!this.description.equals("")) {
                output.writeString(2, this.description);
            }

            if(this.required) {
                output.writeBool(3, this.required);
            }

            if(this.hidden) {
                output.writeBool(4, this.hidden);
            }

            output.writeInt32(5, this.level);
            super.writeTo(output);
        }

        @Override
        public ClientPayload.Header mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while(true) {
                int tag = input.readTag();
                switch(tag) {
                    case 0:
                        return this;
                    case 10:
                        this.name = input.readString();
                        break;
                    case 18:
                        this.description = input.readString();
                        break;
                    // Tags 24 and 32 are varint fields 3 and 4, and tag 40 below is field 5.
                    case 24:
                        this.required = input.readBool();
                        break;
                    case 32:
                        this.hidden = input.readBool();
                        break;
                    case 40:
                        int value = input.readInt32();
                        // values outside the known range leave the field unchanged
                        switch(value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                                this.level = value;
                                break;
                        }
                        break;
                    default:
                        if(!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        /**
         * Parses a standalone header, independent of any enclosing payload.
         */
        public static ClientPayload.Header parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ClientPayload.Header(), data);
        }
    }
}
