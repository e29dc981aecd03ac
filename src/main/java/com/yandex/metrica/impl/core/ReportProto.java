/*
 * The body of a report upload: sessions, each with its id and its events, in the protocol buffer
 * wire format of the nano runtime. A field equal to its clear() default is neither counted nor
 * written. An event's attributes are a SettingsMessage.EntryList, and AppInfo's key/value entries
 * are that list's Entry messages. An event may carry the device's location.
 */
package com.yandex.metrica.impl.core;

import com.google.protobuf.nano.ym.CodedInputByteBufferNano;
import com.google.protobuf.nano.ym.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ym.InternalNano;
import com.google.protobuf.nano.ym.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.ym.MessageNano;
import com.google.protobuf.nano.ym.WireFormatNano;

import java.io.IOException;
import java.util.Arrays;

public final class ReportProto extends MessageNano {

    public ReportProto.Session[] sessions;

    public static ReportProto parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ReportProto(), data);
    }

    public ReportProto() {
        clear();
    }

    public ReportProto clear() {
        sessions = ReportProto.Session.emptyArray();
        cachedSize = -1;
        return this;
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (sessions != null && sessions.length > 0) {
            for (int i = 0; i < sessions.length; i++) {
                ReportProto.Session element = sessions[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                }
            }
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (sessions != null && sessions.length > 0) {
            for (int i = 0; i < sessions.length; i++) {
                ReportProto.Session element = sessions[i];
                if (element != null) {
                    output.writeMessage(1, element);
                }
            }
        }
        super.writeTo(output);
    }

    @Override
    public ReportProto mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                break;
            }

            if (tag == 10) {
                int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                int i = sessions == null ? 0 : sessions.length;
                ReportProto.Session[] newArray = new ReportProto.Session[i + arrayLength];
                if (i != 0) {
                    System.arraycopy(sessions, 0, newArray, 0, i);
                }
                for (; i < newArray.length - 1; i++) {
                    newArray[i] = new ReportProto.Session();
                    input.readMessage(newArray[i]);
                    input.readTag();
                }
                newArray[i] = new ReportProto.Session();
                input.readMessage(newArray[i]);
                sessions = newArray;
                continue;
            }
            if (!WireFormatNano.parseUnknownField(input, tag)) {
                break;
            }
        }
        return this;
    }

    public static final class Session extends MessageNano {

        private static volatile ReportProto.Session[] cachedEmpty;
        /** The session id, which the event model keeps as a decimal string. */
        public long id;
        public ReportProto.Session.Event[] events;

        public static ReportProto.Session[] emptyArray() {
            // Lazily initializes the empty array
            if (cachedEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (cachedEmpty == null) {
                        cachedEmpty = new ReportProto.Session[0];
                    }
                }
            }
            return cachedEmpty;
        }

        public Session() {
            clear();
        }

        public ReportProto.Session clear() {
            id = 0L;
            events = ReportProto.Session.Event.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (id != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, id);
            }
            if (events != null && events.length > 0) {
                for (int i = 0; i < events.length; i++) {
                    ReportProto.Session.Event element = events[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                    }
                }
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (id != 0L) {
                output.writeInt64(1, id);
            }
            if (events != null && events.length > 0) {
                for (int i = 0; i < events.length; i++) {
                    ReportProto.Session.Event element = events[i];
                    if (element != null) {
                        output.writeMessage(2, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        public ReportProto.Session mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        id = input.readInt64();
                        continue;
                    case 18: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                        int i = events == null ? 0 : events.length;
                        ReportProto.Session.Event[] newArray = new ReportProto.Session.Event[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(events, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new ReportProto.Session.Event();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new ReportProto.Session.Event();
                        input.readMessage(newArray[i]);
                        events = newArray;
                        continue;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        continue;
                }
            }
        }

        public static final class Event extends MessageNano {

            private static volatile ReportProto.Session.Event[] cachedEmpty;
            public ReportProto.Session.Event.SessionInfo sessionInfo;
            public ReportProto.AppInfo appInfo;
            public String clientId;
            public SettingsMessage.EntryList attributes;
            public String label;
            public ReportProto.Session.Event.UserData userData;
            public int value;
            public long numberInSession;
            public long globalNumber;
            public long numberOfType;
            public long time;
            public int connectionType;
            public int type;
            /** 1 enabled, 0 disabled, -1 unknown; sint32, as are the other fields that take -1. */
            public int enabledFlag;
            public byte[] payload;
            public int firstOccurrence;
            public int source;
            public int priority;
            public int category;
            public int extraFlags;
            public ReportProto.Session.Event.Location location;

            public static ReportProto.Session.Event[] emptyArray() {
                // Lazily initializes the empty array
                if (cachedEmpty == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (cachedEmpty == null) {
                            cachedEmpty = new ReportProto.Session.Event[0];
                        }
                    }
                }
                return cachedEmpty;
            }

            public Event() {
                clear();
            }

            public ReportProto.Session.Event clear() {
                sessionInfo = null;
                appInfo = null;
                clientId = "";
                attributes = null;
                label = "";
                userData = null;
                value = 0;
                numberInSession = 0L;
                globalNumber = 0L;
                numberOfType = 0L;
                time = 0L;
                connectionType = 0;
                type = 0;
                enabledFlag = 0;
                payload = WireFormatNano.EMPTY_BYTES;
                firstOccurrence = 0;
                source = 0;
                priority = 0;
                category = 0;
                extraFlags = 0;
                location = null;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (sessionInfo != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, sessionInfo);
                }
                if (appInfo != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(2, appInfo);
                }
                if (!clientId.equals("")) {
                    size += CodedOutputByteBufferNano.computeStringSize(3, clientId);
                }
                if (attributes != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(4, attributes);
                }
                if (!label.equals("")) {
                    size += CodedOutputByteBufferNano.computeStringSize(5, label);
                }
                if (userData != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(6, userData);
                }
                if (value != 0) {
                    size += CodedOutputByteBufferNano.computeInt32Size(7, value);
                }
                if (numberInSession != 0L) {
                    size += CodedOutputByteBufferNano.computeInt64Size(8, numberInSession);
                }
                if (globalNumber != 0L) {
                    size += CodedOutputByteBufferNano.computeInt64Size(9, globalNumber);
                }
                if (numberOfType != 0L) {
                    size += CodedOutputByteBufferNano.computeInt64Size(10, numberOfType);
                }
                if (time != 0L) {
                    size += CodedOutputByteBufferNano.computeInt64Size(11, time);
                }
                if (connectionType != 0) {
                    size += CodedOutputByteBufferNano.computeInt32Size(12, connectionType);
                }
                if (type != 0) {
                    size += CodedOutputByteBufferNano.computeInt32Size(13, type);
                }
                if (enabledFlag != 0) {
                    size += CodedOutputByteBufferNano.computeSInt32Size(14, enabledFlag);
                }
                if (!Arrays.equals(payload, WireFormatNano.EMPTY_BYTES)) {
                    size += CodedOutputByteBufferNano.computeBytesSize(15, payload);
                }
                if (firstOccurrence != 0) {
                    size += CodedOutputByteBufferNano.computeSInt32Size(16, firstOccurrence);
                }
                if (source != 0) {
                    size += CodedOutputByteBufferNano.computeInt32Size(17, source);
                }
                if (priority != 0) {
                    size += CodedOutputByteBufferNano.computeInt32Size(18, priority);
                }
                if (category != 0) {
                    size += CodedOutputByteBufferNano.computeInt32Size(19, category);
                }
                if (extraFlags != 0) {
                    size += CodedOutputByteBufferNano.computeInt32Size(20, extraFlags);
                }
                if (location != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(21, location);
                }
                return size;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                if (sessionInfo != null) {
                    output.writeMessage(1, sessionInfo);
                }
                if (appInfo != null) {
                    output.writeMessage(2, appInfo);
                }
                if (!clientId.equals("")) {
                    output.writeString(3, clientId);
                }
                if (attributes != null) {
                    output.writeMessage(4, attributes);
                }
                if (!label.equals("")) {
                    output.writeString(5, label);
                }
                if (userData != null) {
                    output.writeMessage(6, userData);
                }
                if (value != 0) {
                    output.writeInt32(7, value);
                }
                if (numberInSession != 0L) {
                    output.writeInt64(8, numberInSession);
                }
                if (globalNumber != 0L) {
                    output.writeInt64(9, globalNumber);
                }
                if (numberOfType != 0L) {
                    output.writeInt64(10, numberOfType);
                }
                if (time != 0L) {
                    output.writeInt64(11, time);
                }
                if (connectionType != 0) {
                    output.writeInt32(12, connectionType);
                }
                if (type != 0) {
                    output.writeInt32(13, type);
                }
                if (enabledFlag != 0) {
                    output.writeSInt32(14, enabledFlag);
                }
                if (!Arrays.equals(payload, WireFormatNano.EMPTY_BYTES)) {
                    output.writeBytes(15, payload);
                }
                if (firstOccurrence != 0) {
                    output.writeSInt32(16, firstOccurrence);
                }
                if (source != 0) {
                    output.writeInt32(17, source);
                }
                if (priority != 0) {
                    output.writeInt32(18, priority);
                }
                if (category != 0) {
                    output.writeInt32(19, category);
                }
                if (extraFlags != 0) {
                    output.writeInt32(20, extraFlags);
                }
                if (location != null) {
                    output.writeMessage(21, location);
                }
                super.writeTo(output);
            }

            @Override
            public ReportProto.Session.Event mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    // The tag is the field number shifted left three bits plus the wire type.
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        case 10:
                            if (sessionInfo == null) {
                                sessionInfo = new ReportProto.Session.Event.SessionInfo();
                            }
                            input.readMessage(sessionInfo);
                            continue;
                        case 18:
                            if (appInfo == null) {
                                appInfo = new ReportProto.AppInfo();
                            }
                            input.readMessage(appInfo);
                            continue;
                        case 26:
                            clientId = input.readString();
                            continue;
                        case 34:
                            if (attributes == null) {
                                attributes = new SettingsMessage.EntryList();
                            }
                            input.readMessage(attributes);
                            continue;
                        case 42:
                            label = input.readString();
                            continue;
                        case 50:
                            if (userData == null) {
                                userData = new ReportProto.Session.Event.UserData();
                            }
                            input.readMessage(userData);
                            continue;
                        case 56:
                            value = input.readInt32();
                            continue;
                        case 64:
                            numberInSession = input.readInt64();
                            continue;
                        case 72:
                            globalNumber = input.readInt64();
                            continue;
                        case 80:
                            numberOfType = input.readInt64();
                            continue;
                        case 88:
                            time = input.readInt64();
                            continue;
                        case 96:
                            connectionType = input.readInt32();
                            continue;
                        case 104:
                            type = input.readInt32();
                            continue;
                        case 112:
                            enabledFlag = input.readSInt32();
                            continue;
                        case 122:
                            payload = input.readBytes();
                            continue;
                        case 128:
                            firstOccurrence = input.readSInt32();
                            continue;
                        case 136:
                            source = input.readInt32();
                            continue;
                        case 144:
                            priority = input.readInt32();
                            continue;
                        case 152:
                            category = input.readInt32();
                            continue;
                        case 160:
                            extraFlags = input.readInt32();
                            continue;
                        case 170:
                            if (location == null) {
                                location = new ReportProto.Session.Event.Location();
                            }
                            input.readMessage(location);
                            continue;
                        default:
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                            continue;
                    }
                }
            }

            public static final class SessionInfo extends MessageNano {

                public long id;
                /** The code AppStateCodes gives the session type's name. */
                public int type;
                public long start;
                public long end;
                public int state;

                public SessionInfo() {
                    clear();
                }

                public ReportProto.Session.Event.SessionInfo clear() {
                    id = 0L;
                    type = 0;
                    start = 0L;
                    end = 0L;
                    state = 0;
                    cachedSize = -1;
                    return this;
                }

                @Override
                protected int computeSerializedSize() {
                    int size = super.computeSerializedSize();
                    if (id != 0L) {
                        size += CodedOutputByteBufferNano.computeInt64Size(1, id);
                    }
                    if (type != 0) {
                        size += CodedOutputByteBufferNano.computeInt32Size(2, type);
                    }
                    if (start != 0L) {
                        size += CodedOutputByteBufferNano.computeInt64Size(3, start);
                    }
                    if (end != 0L) {
                        size += CodedOutputByteBufferNano.computeInt64Size(4, end);
                    }
                    if (state != 0) {
                        size += CodedOutputByteBufferNano.computeInt32Size(5, state);
                    }
                    return size;
                }

                @Override
                public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                    if (id != 0L) {
                        output.writeInt64(1, id);
                    }
                    if (type != 0) {
                        output.writeInt32(2, type);
                    }
                    if (start != 0L) {
                        output.writeInt64(3, start);
                    }
                    if (end != 0L) {
                        output.writeInt64(4, end);
                    }
                    if (state != 0) {
                        output.writeInt32(5, state);
                    }
                    super.writeTo(output);
                }

                @Override
                public ReportProto.Session.Event.SessionInfo mergeFrom(CodedInputByteBufferNano input)
                        throws IOException {
                    while (true) {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                return this;
                            case 8:
                                id = input.readInt64();
                                continue;
                            case 16:
                                type = input.readInt32();
                                continue;
                            case 24:
                                start = input.readInt64();
                                continue;
                            case 32:
                                end = input.readInt64();
                                continue;
                            case 40:
                                state = input.readInt32();
                                continue;
                            default:
                                if (!WireFormatNano.parseUnknownField(input, tag)) {
                                    return this;
                                }
                                continue;
                        }
                    }
                }
            }

            /**
             * A fix: degrees, the time in milliseconds since the epoch, the accuracy in metres
             * and the provider that gave it.
             */
            public static final class Location extends MessageNano {

                public double latitude;
                public double longitude;
                public long time;
                public float accuracy;
                public String provider;

                public static ReportProto.Session.Event.Location parseFrom(byte[] data)
                        throws InvalidProtocolBufferNanoException {
                    return MessageNano.mergeFrom(new ReportProto.Session.Event.Location(), data);
                }

                public Location() {
                    clear();
                }

                public ReportProto.Session.Event.Location clear() {
                    latitude = 0D;
                    longitude = 0D;
                    time = 0L;
                    accuracy = 0F;
                    provider = "";
                    cachedSize = -1;
                    return this;
                }

                @Override
                protected int computeSerializedSize() {
                    int size = super.computeSerializedSize();
                    if (Double.doubleToLongBits(latitude) != Double.doubleToLongBits(0D)) {
                        size += CodedOutputByteBufferNano.computeDoubleSize(1, latitude);
                    }
                    if (Double.doubleToLongBits(longitude) != Double.doubleToLongBits(0D)) {
                        size += CodedOutputByteBufferNano.computeDoubleSize(2, longitude);
                    }
                    if (time != 0L) {
                        size += CodedOutputByteBufferNano.computeInt64Size(3, time);
                    }
                    if (Float.floatToIntBits(accuracy) != Float.floatToIntBits(0F)) {
                        size += CodedOutputByteBufferNano.computeFloatSize(4, accuracy);
                    }
                    if (!provider.equals("")) {
                        size += CodedOutputByteBufferNano.computeStringSize(5, provider);
                    }
                    return size;
                }

                @Override
                public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                    if (Double.doubleToLongBits(latitude) != Double.doubleToLongBits(0D)) {
                        output.writeDouble(1, latitude);
                    }
                    if (Double.doubleToLongBits(longitude) != Double.doubleToLongBits(0D)) {
                        output.writeDouble(2, longitude);
                    }
                    if (time != 0L) {
                        output.writeInt64(3, time);
                    }
                    if (Float.floatToIntBits(accuracy) != Float.floatToIntBits(0F)) {
                        output.writeFloat(4, accuracy);
                    }
                    if (!provider.equals("")) {
                        output.writeString(5, provider);
                    }
                    super.writeTo(output);
                }

                @Override
                public ReportProto.Session.Event.Location mergeFrom(CodedInputByteBufferNano input)
                        throws IOException {
                    while (true) {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                return this;
                            case 9:
                                latitude = input.readDouble();
                                continue;
                            case 17:
                                longitude = input.readDouble();
                                continue;
                            case 24:
                                time = input.readInt64();
                                continue;
                            case 37:
                                accuracy = input.readFloat();
                                continue;
                            case 42:
                                provider = input.readString();
                                continue;
                            default:
                                if (!WireFormatNano.parseUnknownField(input, tag)) {
                                    return this;
                                }
                                continue;
                        }
                    }
                }
            }

            public static final class UserData extends MessageNano {

                public String userId;
                public String type;
                /** The user's options as a JSON object. */
                public String options;

                public UserData() {
                    clear();
                }

                public ReportProto.Session.Event.UserData clear() {
                    userId = "";
                    type = "";
                    options = "";
                    cachedSize = -1;
                    return this;
                }

                @Override
                protected int computeSerializedSize() {
                    int size = super.computeSerializedSize();
                    if (!userId.equals("")) {
                        size += CodedOutputByteBufferNano.computeStringSize(1, userId);
                    }
                    if (!type.equals("")) {
                        size += CodedOutputByteBufferNano.computeStringSize(2, type);
                    }
                    if (!options.equals("")) {
                        size += CodedOutputByteBufferNano.computeStringSize(3, options);
                    }
                    return size;
                }

                @Override
                public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                    if (!userId.equals("")) {
                        output.writeString(1, userId);
                    }
                    if (!type.equals("")) {
                        output.writeString(2, type);
                    }
                    if (!options.equals("")) {
                        output.writeString(3, options);
                    }
                    super.writeTo(output);
                }

                @Override
                public ReportProto.Session.Event.UserData mergeFrom(CodedInputByteBufferNano input)
                        throws IOException {
                    while (true) {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                return this;
                            case 10:
                                userId = input.readString();
                                continue;
                            case 18:
                                type = input.readString();
                                continue;
                            case 26:
                                options = input.readString();
                                continue;
                            default:
                                if (!WireFormatNano.parseUnknownField(input, tag)) {
                                    return this;
                                }
                                continue;
                        }
                    }
                }
            }
        }
    }

    /**
     * The app environment an event was reported in, one entry per key.
     */
    public static final class AppInfo extends MessageNano {

        public SettingsMessage.EntryList.Entry[] entries;

        public AppInfo() {
            clear();
        }

        public ReportProto.AppInfo clear() {
            entries = SettingsMessage.EntryList.Entry.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (entries != null && entries.length > 0) {
                for (int i = 0; i < entries.length; i++) {
                    SettingsMessage.EntryList.Entry element = entries[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (entries != null && entries.length > 0) {
                for (int i = 0; i < entries.length; i++) {
                    SettingsMessage.EntryList.Entry element = entries[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        public ReportProto.AppInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = entries == null ? 0 : entries.length;
                        SettingsMessage.EntryList.Entry[] newArray = new SettingsMessage.EntryList.Entry[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(entries, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new SettingsMessage.EntryList.Entry();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new SettingsMessage.EntryList.Entry();
                        input.readMessage(newArray[i]);
                        entries = newArray;
                        continue;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        continue;
                }
            }
        }
    }
}
