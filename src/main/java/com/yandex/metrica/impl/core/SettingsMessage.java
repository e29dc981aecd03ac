/*
 * Protocol-buffer nano message holding an optional EntryList at field 1 and a boolean at field 2.
 * EntryList repeats Entry at field 1, and each Entry has a string key at field 1 and a value at
 * field 2. Size computation and writeTo skip fields at their defaults (null list, false flag,
 * empty value), except that an entry's key is always written. mergeFrom reads tags until end of
 * input, merging into existing data, and clear resets the fields and marks the cached size stale
 * with -1.
 */
package com.yandex.metrica.impl.core;

import com.google.protobuf.nano.ym.CodedInputByteBufferNano;
import com.google.protobuf.nano.ym.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ym.InternalNano;
import com.google.protobuf.nano.ym.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.ym.MessageNano;
import com.google.protobuf.nano.ym.WireFormatNano;

import java.io.IOException;

public final class SettingsMessage extends MessageNano {
    public SettingsMessage.EntryList settings;
    public boolean enabled;

    public SettingsMessage() {
        this.clear();
    }

    public static SettingsMessage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        // Merges the bytes into a fresh instance, so the result holds only what the data carries
        // plus defaults.
        return MessageNano.mergeFrom(new SettingsMessage(), data);
    }

    public SettingsMessage clear() {
        this.settings = null;
        this.enabled = false;
        this.cachedSize = -1;
        return this;
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if(this.settings != null) {
            // Must skip exactly the fields writeTo skips, or the computed size would not match the
            // written bytes.
            size += CodedOutputByteBufferNano.computeMessageSize(1, this.settings);
        }

        if(this.enabled) {
            size += CodedOutputByteBufferNano.computeBoolSize(2, this.enabled);
        }

        return size;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if(this.settings != null) {
            output.writeMessage(1, this.settings);
        }

        if(this.enabled) {
            output.writeBool(2, this.enabled);
        }

        super.writeTo(output);
    }

    public SettingsMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while(true) {
            int tag;
            // A tag is the field number shifted left by 3 plus the wire type: 10 is field 1
            // length-delimited, 16 is field 2 varint, and 0 signals end of input.
            switch(tag = input.readTag()) {
                case 0:
                    return this;
                case 10:
                    // A repeated field-1 message merges into the same EntryList, appending its
                    // entries.
                    if(this.settings == null) {
                        this.settings = new SettingsMessage.EntryList();
                    }

                    input.readMessage(this.settings);
                    break;
                case 16:
                    this.enabled = input.readBool();
                    break;
                default:
                    // Unknown fields are skipped; a false return stops parsing and returns what
                    // was read so far.
                    if(!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
            }
        }
    }

    public static final class EntryList extends MessageNano {
        public SettingsMessage.EntryList.Entry[] entries;

        public EntryList() {
            this.clear();
        }

        public SettingsMessage.EntryList clear() {
            // Shared zero-length array instead of null, so an empty list needs no allocation and
            // callers can read its length directly.
            this.entries = Entry.emptyArray();
            this.cachedSize = -1;
            return this;
        }

        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if(this.entries != null && this.entries.length > 0) {
                for(int i = 0; i < this.entries.length; ++i) {
                    SettingsMessage.EntryList.Entry entry = this.entries[i];
                    if(entry != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, entry);
                    }
                }
            }

            return size;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if(this.entries != null && this.entries.length > 0) {
                for(int i = 0; i < this.entries.length; ++i) {
                    SettingsMessage.EntryList.Entry entry = this.entries[i];
                    if(entry != null) {
                        output.writeMessage(1, entry);
                    }
                }
            }

            super.writeTo(output);
        }

        public SettingsMessage.EntryList mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while(true) {
                int tag;
                switch(tag = input.readTag()) {
                    case 0:
                        return this;
                    case 10:
                        // Counts how many field-1 entries follow back to back, so the array grows
                        // once per run. Example: with 2 entries held and 3 arriving, the new array
                        // has 5 slots and slots 2 to 4 are filled.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int index = this.entries == null?0:this.entries.length;
                        SettingsMessage.EntryList.Entry[] newEntries = new SettingsMessage.EntryList.Entry[arrayLength + index];
                        if(index != 0) {
                            System.arraycopy(this.entries, 0, newEntries, 0, index);
                        }

                        while(index < newEntries.length - 1) {
                            newEntries[index] = new SettingsMessage.EntryList.Entry();
                            input.readMessage(newEntries[index]);
                            // Consumes the next entry's tag for every entry but the last; the tag
                            // after the last entry is left for the outer loop's readTag.
                            input.readTag();
                            ++index;
                        }

                        newEntries[index] = new SettingsMessage.EntryList.Entry();
                        input.readMessage(newEntries[index]);
                        this.entries = newEntries;
                        break;
                    default:
                        if(!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        public static final class Entry extends MessageNano {
            private static volatile SettingsMessage.EntryList.Entry[] cache;
            public String key;
            public String value;

            public Entry() {
                this.clear();
            }

            public static SettingsMessage.EntryList.Entry[] emptyArray() {
                // Double-checked lazy creation on the nano library lock; cache is volatile so
                // other threads see the finished array.
                if(cache == null) {
                    synchronized(InternalNano.LAZY_INIT_LOCK) {
                        if(cache == null) {
                            cache = new SettingsMessage.EntryList.Entry[0];
                        }
                    }
                }

                return cache;
            }

            public SettingsMessage.EntryList.Entry clear() {
                // Key and value start as empty strings, not null, since size computation and
                // writeTo call methods on them without null checks.
                this.key = "";
                this.value = "";
                this.cachedSize = -1;
                return this;
            }

            protected int computeSerializedSize() {
                int size = super.computeSerializedSize() + CodedOutputByteBufferNano.computeStringSize(1, this.key);
                // An empty value is omitted, so it reads back as the cleared default "".
                if(!this.value.equals("")) {
                    size += CodedOutputByteBufferNano.computeStringSize(2, this.value);
                }

                return size;
            }

            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                output.writeString(1, this.key);
                if(!this.value.equals("")) {
                    output.writeString(2, this.value);
                }

                super.writeTo(output);
            }

            public SettingsMessage.EntryList.Entry mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while(true) {
                    int tag;
                    switch(tag = input.readTag()) {
                        case 0:
                            return this;
                        case 10:
                            this.key = input.readString();
                            break;
                        // 18 is field 2 with the length-delimited wire type.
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
