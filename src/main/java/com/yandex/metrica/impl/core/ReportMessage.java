/*
 * Protocol buffer nano message holding a repeated list of events. Each event has a byte payload, a
 * type code, and optional flags and coordinates submessages. Every class pairs
 * computeSerializedSize with writeTo, so a field change must go into both or the cached size will
 * disagree with the bytes written. mergeFrom reads tags until end of input, appends repeated
 * events and merges into submessages already present. Unrecognized tags go to
 * WireFormatNano.parseUnknownField, and clear resets defaults and marks the cached size stale with
 * -1.
 */
package com.yandex.metrica.impl.core;

import com.google.protobuf.nano.ym.CodedInputByteBufferNano;
import com.google.protobuf.nano.ym.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ym.InternalNano;
import com.google.protobuf.nano.ym.MessageNano;
import com.google.protobuf.nano.ym.WireFormatNano;

import java.io.IOException;
import java.util.Arrays;

public final class ReportMessage extends MessageNano {
    
    /**
     * Repeated field 1. clear sets it to the shared empty array; entries may be null and are then
     * skipped by both size computation and writing.
     */
    public ReportMessage.Event[] events;
    
    public ReportMessage() {
        clear();
    }
    
    /**
     * Resets events to the shared empty array rather than allocating one, and sets cachedSize to
     * -1 so the size is computed again on next use.
     */
    public ReportMessage clear() {
        events = ReportMessage.Event.emptyArray();
        cachedSize = -1;
        return this;
    }
    
    /**
     * Adds the length-delimited size of each non-null event under field 1 to the base size. It
     * must skip exactly the entries that writeTo skips.
     */
    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (events != null && events.length > 0) {
            for (int i = 0; i < events.length; i++) {
                ReportMessage.Event element = events[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                }
            }
        }
        return size;
    }
    
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        // Writes non-null events in array order as field 1, then lets the base class write
        // anything it holds.
        if (events != null && events.length > 0) {
            for (int i = 0; i < events.length; i++) {
                ReportMessage.Event element = events[i];
                if (element != null) {
                    output.writeMessage(1, element);
                }
            }
        }
        super.writeTo(output);
    }
    
    @Override
    public ReportMessage mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // readTag returns 0 at end of input, which ends the merge.
            int tag = input.readTag();
            if (tag == 0) {
                break;
            }
            
            // Tag 10 is field 1 with the length-delimited wire type, that is, one event.
            if (tag == 10) {
                // Counts the run of consecutive tag-10 entries, starting with the one just read,
                // so the array grows once per run rather than once per event. Events already
                // present stay in front, so merging appends. Example: 2 existing events and a run
                // of 3 give a 5-slot array, filled from index 2.
                int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                int i = events == null ? 0 : events.length;
                ReportMessage.Event[] newArray = new ReportMessage.Event[i + arrayLength];
                if (i != 0) {
                    System.arraycopy(events, 0, newArray, 0, i);
                }
                // Within the run, each event but the last is followed by another tag 10, which is
                // read and discarded here. The last event is read after the loop without consuming
                // the next tag, leaving it for the outer readTag.
                for (; i < newArray.length - 1; i++) {
                    newArray[i] = new ReportMessage.Event();
                    input.readMessage(newArray[i]);
                    input.readTag();
                }
                newArray[i] = new ReportMessage.Event();
                input.readMessage(newArray[i]);
                events = newArray;
                continue;
            }
            // Unknown tags are skipped; a false result (an end-group tag) stops parsing.
            if (!WireFormatNano.parseUnknownField(input, tag)) {
                break;
            }
        }
        return this;
    }
    
    public static final class Event extends MessageNano {
        
        /**
         * Shared zero-length array, created on first request. Being volatile, plus the re-check
         * inside the lock, keeps it to one instance across threads.
         */
        private static volatile ReportMessage.Event[] cachedEmpty;
        public byte[] payload;
        /** Accepted values are 0 to 3; other values are ignored while parsing. */
        public int type;
        public ReportMessage.Flags flags;
        public ReportMessage.Coordinates coordinates;
        
        public static ReportMessage.Event[] emptyArray() {
            // Lazily initializes the empty array
            if (cachedEmpty == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (cachedEmpty == null) {
                        cachedEmpty = new ReportMessage.Event[0];
                    }
                }
            }
            return cachedEmpty;
        }
        
        public Event() {
            clear();
        }
        
        /**
         * Restores defaults: empty payload, type 0, no submessages and a stale cached size.
         */
        public ReportMessage.Event clear() {
            payload = WireFormatNano.EMPTY_BYTES;
            type = 0;
            flags = null;
            coordinates = null;
            cachedSize = -1;
            return this;
        }
        
        /**
         * Unlike Coordinates and Flags, payload and type are counted even when empty or 0,
         * matching writeTo, which writes them unconditionally. The two submessages are counted
         * only when set.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano.computeBytesSize(1, payload);
            size += CodedOutputByteBufferNano.computeInt32Size(2, type);
            if (flags != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, flags);
            }
            
            if (coordinates != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(4, coordinates);
            }
            return size;
        }
        
        @Override
        public void writeTo(
                CodedOutputByteBufferNano output) throws IOException {
            output.writeBytes(1, payload);
            output.writeInt32(2, type);
            if (flags != null) {
                output.writeMessage(3, flags);
            }
            if (coordinates != null) {
                output.writeMessage(4, coordinates);
            }
            super.writeTo(output);
        }
        
        @Override
        public ReportMessage.Event mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    break;
                }
                
                switch (tag) {
                    case 10: {
                        payload = input.readBytes();
                        continue;
                    }
                    case 16: {
                        // A value outside 0 to 3 is read and dropped, leaving the type that was
                        // already there.
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                                type = value;
                                break;
                        }
                        continue;
                    }
                    // Tag 26 is field 3. A repeated occurrence merges into the existing flags
                    // instead of replacing them.
                    case 26: {
                        if (flags == null) {
                            flags = new ReportMessage.Flags();
                        }
                        input.readMessage(flags);
                        continue;
                    }
                    // Tag 34 is field 4, merged the same way into any coordinates already present.
                    case 34: {
                        if (coordinates == null) {
                            coordinates = new ReportMessage.Coordinates();
                        }
                        input.readMessage(coordinates);
                        continue;
                    }
                    default: {
                        // A false result breaks out of the switch, and the break that follows the
                        // switch then ends the loop.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            break;
                        }
                        continue;
                    }
                }
                break;
            }
            return this;
        }
    }
    
    /**
     * Raw bytes, latitude, longitude and a validity flag. Each field is written only when it
     * differs from its default.
     */
    public static final class Coordinates extends MessageNano {
        
        public byte[] data;
        public double latitude;
        public double longitude;
        public boolean valid;
        
        public Coordinates() {
            clear();
        }
        
        public ReportMessage.Coordinates clear() {
            data = WireFormatNano.EMPTY_BYTES;
            latitude = 0.0D;
            longitude = 0.0D;
            valid = false;
            cachedSize = -1;
            return this;
        }
        
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Byte arrays are compared by content, so an empty array that is not the shared
            // constant is still left out.
            if (!Arrays.equals(data, WireFormatNano.EMPTY_BYTES)) {
                size += CodedOutputByteBufferNano.computeBytesSize(1, data);
            }
            // Doubles are compared by bit pattern, so -0.0 and NaN differ from 0.0 and are
            // written. A +0.0 is left out and reads back as the default.
            if (Double.doubleToLongBits(latitude) != Double.doubleToLongBits(0.0D)) {
                size += CodedOutputByteBufferNano.computeDoubleSize(2, latitude);
            }
            if (Double.doubleToLongBits(longitude) != Double.doubleToLongBits(0.0D)) {
                size += CodedOutputByteBufferNano.computeDoubleSize(3, longitude);
            }
            if (valid != false) {
                size += CodedOutputByteBufferNano.computeBoolSize(4, valid);
            }
            return size;
        }
        
        @Override
        public void writeTo(
                CodedOutputByteBufferNano output) throws IOException {
            if (!Arrays.equals(data, WireFormatNano.EMPTY_BYTES)) {
                output.writeBytes(1, data);
            }
            if (Double.doubleToLongBits(latitude) != Double.doubleToLongBits(0.0D)) {
                output.writeDouble(2, latitude);
            }
            if (Double.doubleToLongBits(longitude) != Double.doubleToLongBits(0.0D)) {
                output.writeDouble(3, longitude);
            }
            if (valid != false) {
                output.writeBool(4, valid);
            }
            super.writeTo(output);
        }
        
        @Override
        public ReportMessage.Coordinates mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    break;
                }
                
                switch (tag) {
                    case 10: {
                        data = input.readBytes();
                        continue;
                    }
                    // Tags 17 and 25 are fields 2 and 3 with the 64-bit wire type; tag 32 is field
                    // 4 as a varint.
                    case 17: {
                        latitude = input.readDouble();
                        continue;
                    }
                    case 25: {
                        longitude = input.readDouble();
                        continue;
                    }
                    case 32: {
                        valid = input.readBool();
                        continue;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            break;
                        }
                        continue;
                    }
                }
                break;
            }
            return this;
        }
    }
    
    /**
     * Three booleans as fields 1 to 3, each written only when true.
     */
    public static final class Flags extends MessageNano {
        
        public boolean enabled;
        public boolean verified;
        public boolean blocked;
        
        public Flags() {
            clear();
        }
        
        public ReportMessage.Flags clear() {
            enabled = false;
            verified = false;
            blocked = false;
            cachedSize = -1;
            return this;
        }
        
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (enabled != false) {
                size += CodedOutputByteBufferNano.computeBoolSize(1, enabled);
            }
            if (verified != false) {
                size += CodedOutputByteBufferNano.computeBoolSize(2, verified);
            }
            if (blocked != false) {
                size += CodedOutputByteBufferNano.computeBoolSize(3, blocked);
            }
            return size;
        }
        
        @Override
        public void writeTo(
                CodedOutputByteBufferNano output) throws IOException {
            if (enabled != false) {
                output.writeBool(1, enabled);
            }
            if (verified != false) {
                output.writeBool(2, verified);
            }
            if (blocked != false) {
                output.writeBool(3, blocked);
            }
            super.writeTo(output);
        }
        
        @Override
        public ReportMessage.Flags mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    break;
                }
                
                switch (tag) {
                    // Tags 8, 16 and 24 are fields 1, 2 and 3 as varints.
                    case 8: {
                        enabled = input.readBool();
                        continue;
                    }
                    case 16: {
                        verified = input.readBool();
                        continue;
                    }
                    case 24: {
                        blocked = input.readBool();
                        continue;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            break;
                        }
                        continue;
                    }
                }
                break;
            }
            return this;
        }
    }
}
