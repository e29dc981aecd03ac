/*
 * Defines a tree of protobuf nano messages rooted at Envelope; each message keeps its fields as
 * public members and converts them to and from the protobuf wire format. Serializing is a two-step
 * path: computeSerializedSize counts exactly the bytes that writeTo will emit, and writeTo emits
 * the present fields in ascending field number, skipping zero, empty and null values. Nested
 * messages are handled by calling the child's own methods through computeMessageSize, writeMessage
 * and readMessage. Parsing runs through mergeFrom, which reads tags until it reaches the end of
 * its bytes, merges into existing children, replaces byte fields, appends to repeated fields and
 * skips tags it does not handle. Event, Details, Data, Timing, Group and Table are embedded at
 * several places, so changing one of them changes every message that contains it.
 */
package com.yandex.metrica.impl.core;

import com.google.protobuf.nano.ym.CodedInputByteBufferNano;
import com.google.protobuf.nano.ym.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ym.InternalNano;
import com.google.protobuf.nano.ym.MessageNano;
import com.google.protobuf.nano.ym.WireFormatNano;

import java.io.IOException;
import java.util.Arrays;

/**
 * Top-level message with six optional fields: an int32 eventType at field 1 and five nested
 * messages at fields 2 to 6. Go by the declared types rather than the names: session holds a
 * DeviceInfo and device holds a SessionInfo, and mergeFrom creates objects of exactly those types.
 * An Envelope with every field at its default encodes to zero bytes.
 */
public final class Envelope extends MessageNano {
    /**
     * Written as a varint at field 1 only when non-zero, so 0 and "never set" look the same on the
     * wire. When parsing, the value is kept only if it lies in 0 to 7.
     */
    public int eventType;
    /**
     * Encoded at field 2, tag 18; null means absent.
     */
    public DeviceInfo session;
    /**
     * Encoded at field 3, tag 26; null means absent.
     */
    public SessionInfo device;
    public ConnectionInfo connection;
    public RecordHolder attributes;
    public ServiceInfo service;

    /**
     * The constructor routes through clear, so a new instance and a reset instance hold the same
     * defaults, and those defaults are kept in one place.
     */
    public Envelope() {
        clear();
    }

    /**
     * Returns every field to the value that writeTo treats as absent, so a cleared Envelope
     * serializes to nothing. Setting cachedSize to -1 marks the size as unknown, which makes the
     * library recompute it instead of reusing a number from before the reset. Returning this
     * allows chained calls.
     */
    public Envelope clear() {
        eventType = 0;
        session = null;
        device = null;
        connection = null;
        attributes = null;
        service = null;
        cachedSize = -1;
        return this;
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (eventType != 0) {
            // A varint field costs its one-byte tag plus the value's varint. eventType 3 therefore
            // adds 1 + 1 = 2 bytes. A negative int32 is sign-extended to a 10-byte varint and
            // would add 11.
            size += CodedOutputByteBufferNano.computeInt32Size(1, eventType);
        }
        if (session != null) {
            // computeMessageSize counts the tag, the varint length prefix and the child's own
            // size. A 5-byte DeviceInfo at field 2 therefore adds 1 + 1 + 5 = 7 bytes. A non-null
            // but empty child still adds 2 bytes: its tag and a zero length.
            size += CodedOutputByteBufferNano.computeMessageSize(2, session);
        }
        if (device != null) {
            // The library caches each child's size when it is counted here, and writeMessage
            // writes that cached length. A child changed after sizing and before writing would get
            // a length prefix that no longer matches its body.
            size += CodedOutputByteBufferNano.computeMessageSize(3, device);
        }
        if (connection != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(4, connection);
        }
        if (attributes != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(5, attributes);
        }
        if (service != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(6, service);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (eventType != 0) {
            output.writeInt32(1, eventType);
        }
        if (session != null) {
            output.writeMessage(2, session);
        }
        if (device != null) {
            output.writeMessage(3, device);
        }
        if (connection != null) {
            output.writeMessage(4, connection);
        }
        if (attributes != null) {
            output.writeMessage(5, attributes);
        }
        if (service != null) {
            output.writeMessage(6, service);
        }
        super.writeTo(output);
    }

    @Override
    public Envelope mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    // The varint is consumed even when it is rejected, so the stream stays aligned
                    // on the next tag.
                    int e = input.readInt32();
                    // A value outside 0 to 7 is dropped and eventType keeps what it held before.
                    // For example, 9 written by writeTo would come back as the earlier value, not
                    // 9.
                    switch (e) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                            eventType = e;
                            break;
                    }
                    break;
                case 18:
                    // A second occurrence of the same message field merges into the existing child
                    // instead of replacing it, so only the first occurrence allocates and later
                    // ones overwrite or extend individual sub-fields.
                    if (session == null) {
                        session = new DeviceInfo();
                    }
                    // readMessage reads the length prefix and limits the child's parse to that
                    // many bytes. This is why the child's own loop sees tag 0 at the end of its
                    // slice rather than at the end of the whole input.
                    input.readMessage(session);
                    break;
                case 26:
                    // The slot named device receives a SessionInfo, matching its declared type.
                    if (device == null) {
                        device = new SessionInfo();
                    }
                    input.readMessage(device);
                    break;
                case 34:
                    if (connection == null) {
                        connection = new ConnectionInfo();
                    }
                    input.readMessage(connection);
                    break;
                case 42:
                    // attributes holds a RecordHolder, which in turn wraps a single Record.
                    if (attributes == null) {
                        attributes = new RecordHolder();
                    }
                    input.readMessage(attributes);
                    break;
                case 50:
                    if (service == null) {
                        service = new ServiceInfo();
                    }
                    input.readMessage(service);
                    break;
                // Any other tag is skipped, including a known field number arriving with an
                // unexpected wire type, such as tag 10 for field 1. parseUnknownField returns
                // false on an end-group tag, which stops this message. Skipped data is not stored
                // anywhere, so parsing and then writing drops it.
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    /**
     * Single-field wrapper: an optional Payload at field 1, tag 10. It follows the same clear,
     * size, write and merge pattern as Envelope, so an empty ServiceInfo encodes to zero bytes.
     * Its parent still spends two bytes on it while the reference is non-null.
     */
    public static final class ServiceInfo extends MessageNano {
        public Payload payload;

        public ServiceInfo() {
            clear();
        }

        public ServiceInfo clear() {
            payload = null;
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (payload != null) {
                // A Payload of 30 bytes costs 1 tag byte, 1 length byte and 30 body bytes, which
                // is 32 in total. Bodies of 128 bytes or more need a two-byte length prefix.
                size += CodedOutputByteBufferNano.computeMessageSize(1, payload);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (payload != null) {
                output.writeMessage(1, payload);
            }
            super.writeTo(output);
        }

        @Override
        public ServiceInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        // Merges into an existing Payload, so repeated tag-10 entries combine:
                        // byte fields are replaced, table merges and items append.
                        if (payload == null) {
                            payload = new Payload();
                        }
                        input.readMessage(payload);
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }
    }

    /**
     * Wraps one optional Record at field 1, tag 10. Record also appears as the payload of each
     * Item, so both paths end in the same Record layout.
     */
    public static final class RecordHolder extends MessageNano {
        public Record record;

        public RecordHolder() {
            clear();
        }

        public RecordHolder clear() {
            record = null;
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (record != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, record);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (record != null) {
                output.writeMessage(1, record);
            }
            super.writeTo(output);
        }

        @Override
        public RecordHolder mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // Same loop shape as the other messages. Only tag 10 is handled; everything else,
            // including a varint under field 1, is skipped.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        if (record == null) {
                            record = new Record();
                        }
                        input.readMessage(record);
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }
    }

    /**
     * Carries an Event at field 1 and a Data at field 2. Record uses the same two types under the
     * same field numbers and tags, 10 and 18.
     */
    public static final class ConnectionInfo extends MessageNano {
        public Event event;
        public Data data;

        public ConnectionInfo() {
            clear();
        }

        public ConnectionInfo clear() {
            event = null;
            data = null;
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            // Each present child adds its tag, its length prefix and its body. For an Event of 4
            // bytes and a Data of 0 bytes this gives (1 + 1 + 4) + (1 + 1 + 0) = 8 bytes.
            int size = super.computeSerializedSize();
            if (event != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, event);
            }
            if (data != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, data);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (event != null) {
                output.writeMessage(1, event);
            }
            if (data != null) {
                output.writeMessage(2, data);
            }
            super.writeTo(output);
        }

        @Override
        public ConnectionInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        if (event == null) {
                            event = new Event();
                        }
                        input.readMessage(event);
                        break;
                    case 18:
                        if (data == null) {
                            data = new Data();
                        }
                        input.readMessage(data);
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }
    }

    /**
     * Carries an Event at field 1 and a Details at field 2. Envelope stores this type in its field
     * named device.
     */
    public static final class SessionInfo extends MessageNano {
        public Event event;
        public Details details;

        public SessionInfo() {
            clear();
        }

        public SessionInfo clear() {
            event = null;
            details = null;
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (event != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, event);
            }
            if (details != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, details);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (event != null) {
                output.writeMessage(1, event);
            }
            if (details != null) {
                output.writeMessage(2, details);
            }
            super.writeTo(output);
        }

        /**
         * Tag 10 feeds the Event and tag 18 feeds the Details. Each merges into an existing
         * instance when one is present.
         */
        @Override
        public SessionInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        if (event == null) {
                            event = new Event();
                        }
                        input.readMessage(event);
                        break;
                    case 18:
                        if (details == null) {
                            details = new Details();
                        }
                        input.readMessage(details);
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }
    }

    /**
     * Carries one optional Details at field 1, tag 10. Envelope stores this type in its field
     * named session. Details is also embedded at field 2 of SessionInfo and at field 3 of Data.
     */
    public static final class DeviceInfo extends MessageNano {
        public Details details;

        public DeviceInfo() {
            clear();
        }

        public DeviceInfo clear() {
            details = null;
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (details != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, details);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (details != null) {
                output.writeMessage(1, details);
            }
            super.writeTo(output);
        }

        @Override
        public DeviceInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        if (details == null) {
                            details = new Details();
                        }
                        input.readMessage(details);
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }
    }

    /**
     * Holds two byte strings at fields 1 and 2, an optional Table at field 3, a repeated Item list
     * at field 4 and an unsigned count at field 5. Nothing in this class ties count to
     * items.length or to the table; each is written exactly as set.
     */
    public static final class Payload extends MessageNano {
        public byte[] key;
        public byte[] value;
        public Table table;
        public Item[] items;
        public int count;

        public Payload() {
            clear();
        }

        public Payload clear() {
            // Both fields start out pointing at the library's shared empty array. Presence is
            // tested by content with Arrays.equals, so any zero-length array, shared or freshly
            // allocated, counts as absent and is not written.
            key = value = WireFormatNano.EMPTY_BYTES;
            table = null;
            // Starts as a shared zero-length array instead of null, so a fresh Payload encodes no
            // items and needs no allocation. The size and write loops still check for null,
            // because callers may assign null directly.
            items = Item.emptyArray();
            count = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Arrays.equals compares contents, so a caller's new byte[0] is treated exactly like
            // the default.
            if (!Arrays.equals(key, WireFormatNano.EMPTY_BYTES)) {
                // A 3-byte key costs 1 tag byte, 1 length byte and 3 data bytes, which is 5 in
                // total.
                size += CodedOutputByteBufferNano.computeBytesSize(1, key);
            }
            if (!Arrays.equals(value, WireFormatNano.EMPTY_BYTES)) {
                size += CodedOutputByteBufferNano.computeBytesSize(2, value);
            }
            if (table != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, table);
            }
            // Every non-null element is written as its own tag-34 entry with its own length. Null
            // slots are skipped in both size and write, so an array with gaps encodes only its
            // filled slots.
            if (items != null && items.length > 0) {
                for (int i = 0; i < items.length; i++) {
                    Item element = items[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(4, element);
                    }
                }
            }
            if (count != 0) {
                // The int is encoded as unsigned: 300 takes a 2-byte varint, and any negative
                // value becomes a 5-byte varint because its bits are read as a large unsigned
                // number.
                size += CodedOutputByteBufferNano.computeUInt32Size(5, count);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!Arrays.equals(key, WireFormatNano.EMPTY_BYTES)) {
                output.writeBytes(1, key);
            }
            if (!Arrays.equals(value, WireFormatNano.EMPTY_BYTES)) {
                output.writeBytes(2, value);
            }
            if (table != null) {
                output.writeMessage(3, table);
            }
            if (items != null && items.length > 0) {
                for (int i = 0; i < items.length; i++) {
                    Item element = items[i];
                    if (element != null) {
                        output.writeMessage(4, element);
                    }
                }
            }
            if (count != 0) {
                output.writeUInt32(5, count);
            }
            super.writeTo(output);
        }

        @Override
        public Payload mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        // Byte fields are replaced rather than concatenated, so when field 1
                        // appears twice the last occurrence wins.
                        key = input.readBytes();
                        break;
                    case 18:
                        value = input.readBytes();
                        break;
                    case 26:
                        if (table == null) {
                            table = new Table();
                        }
                        input.readMessage(table);
                        break;
                    case 34:
                        // The tag of the first element has already been read. This call counts how
                        // many tag-34 entries follow back to back, starting with the current one,
                        // and then rewinds to where it began, so the array is reallocated once per
                        // run instead of once per element.
                        int arrLength = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
                        // Elements parsed earlier are kept and new ones are appended after them,
                        // which gives repeated-field merge semantics.
                        int i = items == null ? 0 : items.length;
                        Item[] newArray = new Item[i + arrLength];
                        if (i != 0) {
                            System.arraycopy(items, 0, newArray, 0, i);
                        }
                        // For each element except the last, the trailing readTag consumes the next
                        // tag-34 entry, which has already been counted. For example, with 2
                        // existing items and a run of 3, newArray has length 5; slots 2 and 3 are
                        // filled here and slot 4 is filled below.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new Item();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // The last element is read without a following readTag, so the outer loop
                        // itself reads the tag after the run and dispatches it normally.
                        newArray[i] = new Item();
                        input.readMessage(newArray[i]);
                        items = newArray;
                        break;
                    case 40:
                        // readUInt32 returns a Java int, so values of 2^31 or above show up as
                        // negative numbers; writeUInt32 turns them back into the same bytes.
                        count = input.readUInt32();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }
    }

    /**
     * One entry of Payload.items: an unsigned kind at field 1 (tag 8) and an optional Record at
     * field 2 (tag 18).
     */
    public static final class Item extends MessageNano {
        /**
         * Volatile, so a thread that sees a non-null value also sees the fully built array
         * published under the lock.
         */
        private volatile static Item[] emptyCache;
        public int kind;
        public Record payload;

        public Item() {
            clear();
        }

        /**
         * Double-checked lazy creation of one zero-length array shared by every Item list default.
         * The second null check inside the lock stops two racing threads from each publishing
         * their own array. The lock is the library-wide LAZY_INIT_LOCK shared with other nano
         * messages. Sharing works because a zero-length array has no elements that anyone could
         * change.
         */
        public static Item[] emptyArray() {
            if (emptyCache == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (emptyCache == null) {
                        emptyCache = new Item[0];
                    }
                }
            }
            return emptyCache;
        }

        public Item clear() {
            kind = 0;
            payload = null;
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (kind != 0) {
                // A kind of 0 is not written, and a cleared Item writes nothing at all. Its entry
                // in Payload still costs a tag and a zero length.
                size += CodedOutputByteBufferNano.computeUInt32Size(1, kind);
            }
            if (payload != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, payload);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (kind != 0) {
                output.writeUInt32(1, kind);
            }
            if (payload != null) {
                output.writeMessage(2, payload);
            }
            super.writeTo(output);
        }

        @Override
        public Item mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 8 is field 1 as a varint, read as unsigned into an int.
                    case 8:
                        kind = input.readUInt32();
                        break;
                    case 18:
                        if (payload == null) {
                            payload = new Record();
                        }
                        input.readMessage(payload);
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }
    }

    /**
     * Carries up to four children: an Event at field 1, a Data at field 2, a Timing at field 3 and
     * a Group at field 4. It is reached through RecordHolder and through Item.payload. Each child
     * is written only when non-null.
     */
    public static final class Record extends MessageNano {
        public Event event;
        public Data data;
        public Timing timing;
        public Group group;

        public Record() {
            clear();
        }

        public Record clear() {
            event = null;
            data = null;
            timing = null;
            group = null;
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            // The total is the sum of each present child's tag, length prefix and body. For a
            // Timing of 3 bytes alone this is 1 + 1 + 3 = 5.
            int size = super.computeSerializedSize();
            if (event != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, event);
            }
            if (data != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, data);
            }
            if (timing != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, timing);
            }
            if (group != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(4, group);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (event != null) {
                output.writeMessage(1, event);
            }
            if (data != null) {
                output.writeMessage(2, data);
            }
            if (timing != null) {
                output.writeMessage(3, timing);
            }
            if (group != null) {
                output.writeMessage(4, group);
            }
            super.writeTo(output);
        }

        @Override
        public Record mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        if (event == null) {
                            event = new Event();
                        }
                        input.readMessage(event);
                        break;
                    case 18:
                        if (data == null) {
                            data = new Data();
                        }
                        input.readMessage(data);
                        break;
                    // Tag 26 is field 3 as a length-delimited message, and it feeds the Timing
                    // child.
                    case 26:
                        if (timing == null) {
                            timing = new Timing();
                        }
                        input.readMessage(timing);
                        break;
                    case 34:
                        if (group == null) {
                            group = new Group();
                        }
                        input.readMessage(group);
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }
    }

    /**
     * Holds a key at field 1 and a value at field 2, both byte strings, plus an optional Details
     * at field 3. It is embedded at field 2 of both ConnectionInfo and Record.
     */
    public static final class Data extends MessageNano {
        public byte[] key;
        public byte[] value;
        public Details details;

        public Data() {
            clear();
        }

        public Data clear() {
            // Resetting both byte fields to the shared empty array means a cleared Data has no
            // present fields and encodes to zero bytes.
            key = value = WireFormatNano.EMPTY_BYTES;
            details = null;
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!Arrays.equals(key, WireFormatNano.EMPTY_BYTES)) {
                size += CodedOutputByteBufferNano.computeBytesSize(1, key);
            }
            if (!Arrays.equals(value, WireFormatNano.EMPTY_BYTES)) {
                // A 200-byte value costs 1 tag byte, 2 length bytes (200 is above 127) and 200
                // data bytes, which is 203 in total.
                size += CodedOutputByteBufferNano.computeBytesSize(2, value);
            }
            if (details != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, details);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!Arrays.equals(key, WireFormatNano.EMPTY_BYTES)) {
                output.writeBytes(1, key);
            }
            if (!Arrays.equals(value, WireFormatNano.EMPTY_BYTES)) {
                output.writeBytes(2, value);
            }
            if (details != null) {
                output.writeMessage(3, details);
            }
            super.writeTo(output);
        }

        @Override
        public Data mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        // readBytes returns a newly read array that replaces the old reference;
                        // the earlier contents are not merged.
                        key = input.readBytes();
                        break;
                    case 18:
                        value = input.readBytes();
                        break;
                    case 26:
                        if (details == null) {
                            details = new Details();
                        }
                        input.readMessage(details);
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }
    }

    /**
     * Holds byte strings at fields 1 and 3, a Blob at field 2 and a Table at field 4. The field
     * numbers are not in the same order as the two kinds of member, so the tags run 10, 18, 26, 34
     * and alternate between bytes and messages.
     */
    public static final class Details extends MessageNano {
        public byte[] name;
        public Blob blob;
        public byte[] extra;
        public Table table;

        public Details() {
            clear();
        }

        public Details clear() {
            // Each byte field gets the shared empty array, which the presence checks below treat
            // as absent.
            name = WireFormatNano.EMPTY_BYTES;
            blob = null;
            extra = WireFormatNano.EMPTY_BYTES;
            table = null;
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!Arrays.equals(name, WireFormatNano.EMPTY_BYTES)) {
                size += CodedOutputByteBufferNano.computeBytesSize(1, name);
            }
            if (blob != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, blob);
            }
            // The same content test applies to extra as to name: only a non-empty array is counted
            // and written.
            if (!Arrays.equals(extra, WireFormatNano.EMPTY_BYTES)) {
                size += CodedOutputByteBufferNano.computeBytesSize(3, extra);
            }
            if (table != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(4, table);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!Arrays.equals(name, WireFormatNano.EMPTY_BYTES)) {
                output.writeBytes(1, name);
            }
            if (blob != null) {
                output.writeMessage(2, blob);
            }
            if (!Arrays.equals(extra, WireFormatNano.EMPTY_BYTES)) {
                output.writeBytes(3, extra);
            }
            if (table != null) {
                output.writeMessage(4, table);
            }
            super.writeTo(output);
        }

        @Override
        public Details mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        name = input.readBytes();
                        break;
                    case 18:
                        if (blob == null) {
                            blob = new Blob();
                        }
                        input.readMessage(blob);
                        break;
                    // Tag 26 here carries raw bytes for extra, not a nested message. In Data and
                    // Record the same tag number holds a message, so the number alone does not say
                    // what a field contains.
                    case 26:
                        extra = input.readBytes();
                        break;
                    case 34:
                        if (table == null) {
                            table = new Table();
                        }
                        input.readMessage(table);
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }
    }

    /**
     * The richest leaf message: two byte strings (fields 1 and 2), a Blob (3), a Table (4), two
     * separate Group fields (5 and 6) and a repeated Tag list at field 7. It is embedded in
     * SessionInfo, ConnectionInfo and Record, always at field 1.
     */
    public static final class Event extends MessageNano {
        public byte[] name;
        public byte[] value;
        public Blob blob;
        public Table table;
        public Group group;
        /**
         * Same type as group but a distinct field, number 6 and tag 50. Entries under tag 42 and
         * tag 50 never mix.
         */
        public Group secondaryGroup;
        public Tag[] tags;

        public Event() {
            clear();
        }

        public Event clear() {
            name = value = WireFormatNano.EMPTY_BYTES;
            blob = null;
            table = null;
            group = null;
            secondaryGroup = null;
            // Starts as the shared zero-length Tag array, so a fresh Event carries no tags.
            tags = Tag.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!Arrays.equals(name, WireFormatNano.EMPTY_BYTES)) {
                size += CodedOutputByteBufferNano.computeBytesSize(1, name);
            }
            if (!Arrays.equals(value, WireFormatNano.EMPTY_BYTES)) {
                size += CodedOutputByteBufferNano.computeBytesSize(2, value);
            }
            if (blob != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, blob);
            }
            if (table != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(4, table);
            }
            if (group != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(5, group);
            }
            if (secondaryGroup != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(6, secondaryGroup);
            }
            // Each non-null Tag is a separate field-7 entry. Two Tags of 4 and 0 bytes cost (1 + 1
            // + 4) + (1 + 1 + 0) = 8 bytes.
            if (tags != null && tags.length > 0) {
                for (int i = 0; i < tags.length; i++) {
                    Tag element = tags[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(7, element);
                    }
                }
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!Arrays.equals(name, WireFormatNano.EMPTY_BYTES)) {
                output.writeBytes(1, name);
            }
            if (!Arrays.equals(value, WireFormatNano.EMPTY_BYTES)) {
                output.writeBytes(2, value);
            }
            if (blob != null) {
                output.writeMessage(3, blob);
            }
            if (table != null) {
                output.writeMessage(4, table);
            }
            if (group != null) {
                output.writeMessage(5, group);
            }
            if (secondaryGroup != null) {
                output.writeMessage(6, secondaryGroup);
            }
            if (tags != null && tags.length > 0) {
                for (int i = 0; i < tags.length; i++) {
                    Tag element = tags[i];
                    if (element != null) {
                        output.writeMessage(7, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        public Event mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        name = input.readBytes();
                        break;
                    case 18:
                        value = input.readBytes();
                        break;
                    case 26:
                        if (blob == null) {
                            blob = new Blob();
                        }
                        input.readMessage(blob);
                        break;
                    case 34:
                        if (table == null) {
                            table = new Table();
                        }
                        input.readMessage(table);
                        break;
                    // group and secondaryGroup each merge independently into their own instance.
                    case 42:
                        if (group == null) {
                            group = new Group();
                        }
                        input.readMessage(group);
                        break;
                    case 50:
                        if (secondaryGroup == null) {
                            secondaryGroup = new Group();
                        }
                        input.readMessage(secondaryGroup);
                        break;
                    case 58:
                        // Counts the run of consecutive tag-58 entries, then rewinds. The loop
                        // below fills all but the last slot, reading one extra tag after each,
                        // exactly as for Payload.items.
                        int arrLength = WireFormatNano.getRepeatedFieldArrayLength(input, 58);
                        // Tags from earlier runs stay in front. Two separated runs of 2 and 1
                        // produce 3 elements, in input order.
                        int i = tags == null ? 0 : tags.length;
                        Tag[] newArray = new Tag[i + arrLength];
                        if (i != 0) {
                            System.arraycopy(tags, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new Tag();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // The final Tag is read without consuming another tag, so the outer loop
                        // picks up whatever follows the run.
                        newArray[i] = new Tag();
                        input.readMessage(newArray[i]);
                        tags = newArray;
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }
    }

    /**
     * A single byte-string field at field 1, tag 10. A Tag whose data is empty writes no bytes of
     * its own.
     */
    public static final class Tag extends MessageNano {
        private volatile static Tag[] emptyCache;
        public byte[] data;

        public Tag() {
            clear();
        }

        /**
         * Same double-checked, volatile lazy creation as Item.emptyArray. It gives Event.tags a
         * shared non-null default.
         */
        public static Tag[] emptyArray() {
            if (emptyCache == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (emptyCache == null) {
                        emptyCache = new Tag[0];
                    }
                }
            }
            return emptyCache;
        }

        public Tag clear() {
            data = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!Arrays.equals(data, WireFormatNano.EMPTY_BYTES)) {
                size += CodedOutputByteBufferNano.computeBytesSize(1, data);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!Arrays.equals(data, WireFormatNano.EMPTY_BYTES)) {
                output.writeBytes(1, data);
            }
            super.writeTo(output);
        }

        @Override
        public Tag mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        // A repeated tag 10 replaces data, so the last occurrence wins.
                        data = input.readBytes();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }
    }

    /**
     * Pairs a singular Attribute at field 1 with a repeated Attribute list at field 2. When
     * parsing, first merges across occurrences while items appends. Event uses this type at two
     * fields, and Record uses it at field 4.
     */
    public static final class Group extends MessageNano {
        public Attribute first;
        public Attribute[] items;

        public Group() {
            clear();
        }

        public Group clear() {
            first = null;
            // The shared zero-length Attribute array is the default, so an empty list needs no
            // allocation.
            items = Attribute.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // first is encoded only when non-null. An empty but non-null Attribute still adds its
            // tag and a zero length, 2 bytes.
            if (first != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, first);
            }
            if (items != null && items.length > 0) {
                for (int i = 0; i < items.length; i++) {
                    Attribute element = items[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                    }
                }
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (first != null) {
                output.writeMessage(1, first);
            }
            if (items != null && items.length > 0) {
                for (int i = 0; i < items.length; i++) {
                    Attribute element = items[i];
                    if (element != null) {
                        output.writeMessage(2, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        public Group mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        if (first == null) {
                            first = new Attribute();
                        }
                        input.readMessage(first);
                        break;
                    case 18:
                        // Tag 18 runs are parsed in bulk like the other repeated messages. For
                        // example, 1 existing item plus a run of 2 gives a 3-slot array, with slot
                        // 1 read inside the loop and slot 2 read after it.
                        int arrLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                        int i = items == null ? 0 : items.length;
                        Attribute[] newArray = new Attribute[i + arrLength];
                        if (i != 0) {
                            System.arraycopy(items, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new Attribute();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new Attribute();
                        input.readMessage(newArray[i]);
                        items = newArray;
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }
    }

    /**
     * Holds a byte-string name at field 1 and an optional Timing at field 2. It is used both as
     * Group.first and as each element of Group.items.
     */
    public static final class Attribute extends MessageNano {
        private volatile static Attribute[] emptyCache;
        public byte[] name;
        public Timing timing;

        public Attribute() {
            clear();
        }

        /**
         * Lazily creates the shared zero-length Attribute array that Group.clear uses as its
         * default.
         */
        public static Attribute[] emptyArray() {
            if (emptyCache == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (emptyCache == null) {
                        emptyCache = new Attribute[0];
                    }
                }
            }
            return emptyCache;
        }

        public Attribute clear() {
            name = WireFormatNano.EMPTY_BYTES;
            timing = null;
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!Arrays.equals(name, WireFormatNano.EMPTY_BYTES)) {
                size += CodedOutputByteBufferNano.computeBytesSize(1, name);
            }
            // A Timing with only timestamp 1 is 2 bytes, so here it adds 1 + 1 + 2 = 4.
            if (timing != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, timing);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!Arrays.equals(name, WireFormatNano.EMPTY_BYTES)) {
                output.writeBytes(1, name);
            }
            if (timing != null) {
                output.writeMessage(2, timing);
            }
            super.writeTo(output);
        }

        @Override
        public Attribute mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        name = input.readBytes();
                        break;
                    case 18:
                        if (timing == null) {
                            timing = new Timing();
                        }
                        input.readMessage(timing);
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }
    }

    /**
     * Two varint fields: a signed 64-bit timestamp at field 1 (tag 8) and a signed 32-bit duration
     * at field 2 (tag 16). Zero in either is not written, so a stored 0 cannot be told apart from
     * an unset value. The message is embedded in Record and Attribute.
     */
    public static final class Timing extends MessageNano {
        public long timestamp;
        public int duration;

        public Timing() {
            clear();
        }

        public Timing clear() {
            timestamp = 0L;
            duration = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Varint length grows with magnitude: timestamp 300 takes 2 bytes plus its tag, while
            // any negative long takes the full 10.
            if (timestamp != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, timestamp);
            }
            if (duration != 0) {
                // A negative duration is sign-extended to 64 bits on the wire, costing 10 bytes
                // plus the tag.
                size += CodedOutputByteBufferNano.computeInt32Size(2, duration);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (timestamp != 0L) {
                output.writeInt64(1, timestamp);
            }
            if (duration != 0) {
                output.writeInt32(2, duration);
            }
            super.writeTo(output);
        }

        @Override
        public Timing mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        // Tag 8 is field 1 as a varint; an occurrence under a different wire type
                        // goes to the default branch and is skipped.
                        timestamp = input.readInt64();
                        break;
                    case 16:
                        duration = input.readInt32();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }
    }

    /**
     * A repeated byte-string field at field 1. Every non-null chunk becomes its own tag-10 entry,
     * in array order.
     */
    public static final class Blob extends MessageNano {
        public byte[][] chunks;

        public Blob() {
            clear();
        }

        public Blob clear() {
            // The library's shared empty two-dimensional array is the default, so a fresh Blob
            // writes nothing.
            chunks = WireFormatNano.EMPTY_BYTES_ARRAY;
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (chunks != null && chunks.length > 0) {
                // Sizes the chunk bodies first and adds the tags afterwards. A null chunk
                // contributes neither, which matches writeTo skipping it.
                int dataSize = 0;
                int dataCount = 0;
                for (int i = 0; i < chunks.length; i++) {
                    byte[] element = chunks[i];
                    if (element != null) {
                        dataCount++;
                        // The size of each chunk includes its varint length prefix: a 3-byte chunk
                        // counts 4 and a 200-byte chunk counts 202.
                        dataSize += CodedOutputByteBufferNano.computeBytesSizeNoTag(element);
                    }
                }
                size += dataSize;
                // Tag 10 fits in one byte, so each counted chunk adds exactly 1. For the 3-byte
                // and 200-byte chunks the total is 4 + 202 + 2 = 208. A field number above 15
                // would need 2 tag bytes here.
                size += 1 * dataCount;
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (chunks != null && chunks.length > 0) {
                for (int i = 0; i < chunks.length; i++) {
                    byte[] element = chunks[i];
                    if (element != null) {
                        output.writeBytes(1, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        public Blob mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        // Counts the consecutive tag-10 entries and rewinds. The new array keeps
                        // earlier chunks and appends the new ones.
                        int arrLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = chunks == null ? 0 : chunks.length;
                        byte[][] newArray = new byte[i + arrLength][];
                        if (i != 0) {
                            System.arraycopy(chunks, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            // Each readBytes is followed by readTag, which consumes the next
                            // counted tag-10 entry. The last chunk below skips that step so the
                            // outer loop reads the next tag.
                            newArray[i] = input.readBytes();
                            input.readTag();
                        }
                        newArray[i] = input.readBytes();
                        chunks = newArray;
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }
    }

    /**
     * Holds a repeated Cell list at field 1 (tag 10) and an unsigned count at field 2 (tag 16).
     * count is written as set and is not derived from cells.length. It is embedded in Payload,
     * Details and Event.
     */
    public static final class Table extends MessageNano {
        public Cell[] cells;
        public int count;

        public Table() {
            clear();
        }

        public Table clear() {
            cells = Cell.emptyArray();
            count = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Each non-null Cell adds its own tag and length prefix. Three empty Cells add 3 × 2 =
            // 6 bytes.
            if (cells != null && cells.length > 0) {
                for (int i = 0; i < cells.length; i++) {
                    Cell element = cells[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            // Zero is omitted. 1 adds 2 bytes, and any negative int adds 6 (1 tag byte plus a
            // 5-byte unsigned varint).
            if (count != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(2, count);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (cells != null && cells.length > 0) {
                for (int i = 0; i < cells.length; i++) {
                    Cell element = cells[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            if (count != 0) {
                output.writeUInt32(2, count);
            }
            super.writeTo(output);
        }

        @Override
        public Table mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        // Bulk-reads a run of tag-10 Cells with the same count, rewind, fill and
                        // final-read sequence as the other repeated message fields.
                        int arrLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = cells == null ? 0 : cells.length;
                        Cell[] newArray = new Cell[i + arrLength];
                        if (i != 0) {
                            System.arraycopy(cells, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new Cell();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new Cell();
                        input.readMessage(newArray[i]);
                        cells = newArray;
                        break;
                    case 16:
                        // Read as unsigned into an int, so values of 2^31 or above arrive as
                        // negative numbers.
                        count = input.readUInt32();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        /**
         * A pair of byte strings, key at field 1 and value at field 2, used as the element type of
         * Table.cells. Either side may be empty, and an empty side is simply not written.
         */
        public static final class Cell extends MessageNano {
            private volatile static Cell[] emptyCache;
            public byte[] key;
            public byte[] value;

            public Cell() {
                clear();
            }

            /**
             * Lazily creates the zero-length Cell array that Table.clear shares as its default,
             * using the same volatile double-checked pattern as the other emptyArray methods.
             */
            public static Cell[] emptyArray() {
                if (emptyCache == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (emptyCache == null) {
                            emptyCache = new Cell[0];
                        }
                    }
                }
                return emptyCache;
            }

            public Cell clear() {
                key = value = WireFormatNano.EMPTY_BYTES;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                // Like the other byte fields, presence here is decided by content, so a
                // zero-length key is omitted.
                if (!Arrays.equals(key, WireFormatNano.EMPTY_BYTES)) {
                    size += CodedOutputByteBufferNano.computeBytesSize(1, key);
                }
                if (!Arrays.equals(value, WireFormatNano.EMPTY_BYTES)) {
                    size += CodedOutputByteBufferNano.computeBytesSize(2, value);
                }
                return size;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                if (!Arrays.equals(key, WireFormatNano.EMPTY_BYTES)) {
                    output.writeBytes(1, key);
                }
                if (!Arrays.equals(value, WireFormatNano.EMPTY_BYTES)) {
                    output.writeBytes(2, value);
                }
                super.writeTo(output);
            }

            @Override
            public Cell mergeFrom(CodedInputByteBufferNano input) throws IOException {
                // Tag 10 fills key and tag 18 fills value. A later duplicate replaces the earlier
                // one, and all other tags are skipped without being kept.
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        case 10:
                            key = input.readBytes();
                            break;
                        case 18:
                            value = input.readBytes();
                            break;
                        default:
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                    }
                }
            }
        }
    }
}
