/*
 * Defines nested protobuf-nano message classes that together carry a system profile. The root
 * message holds the app version, channel, locale and package name, plus child messages for the OS,
 * the hardware (with its own CPU and GPU children), the network, a list of field-trial id pairs
 * and a metadata record. Each class keeps its fields as nullable boxed values or child objects,
 * and null is the only marker for an absent field. Serialization runs through writeTo and
 * computeSerializedSize, which emit fields in ascending field-number order and must agree field
 * for field. Parsing runs through mergeFrom, which loops over wire tags until it reads tag 0 or
 * hits an unknown field it cannot store, and keeps unrecognized fields in unknownFieldData.
 * Enum-like integers are checked against the class constants while parsing; values outside them
 * are kept as unknown data rather than set.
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

/**
 * The UMA system profile proto.
 */
public interface SystemProfileProtos {
    /**
     * Root message of the profile. Its constructor clears every field, leaving scalars and
     * children null and fieldTrial as the shared empty array, so a fresh instance writes no fields
     * at all.
     */
    public static final class SystemProfileProto extends ExtendableMessageNano<SystemProfileProto> {
        /**
         * Volatile so that the unlocked null check in emptyArray sees a fully built array when
         * another thread published it.
         */
        private static volatile SystemProfileProto[] _emptyArray;
        /**
         * Double-checked locking: the outer test skips the lock once the array exists, and the
         * inner test, under the shared InternalNano.LAZY_INIT_LOCK, stops two racing threads from
         * each creating one. A zero-length array holds no state, so one instance can serve every
         * caller.
         */
        public static SystemProfileProto[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SystemProfileProto[0];
                    }
                }
            }
            return _emptyArray;
        }

        // The build of the currently running binary.
        public String appVersion;

        // The update channel of the build.
        public Integer channel;

        // The language of the package being used (e.g. "en-US").
        public String applicationLocale;

        /**
         * OS record with four optional fields numbered 1 to 4: three strings and one bool.
         */
        public static final class OS extends ExtendableMessageNano<OS> {
            private static volatile OS[] _emptyArray;
            /**
             * Same lazily created, shared zero-length array pattern as the root message, here for
             * OS.
             */
            public static OS[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new OS[0];
                        }
                    }
                }
                return _emptyArray;
            }

            // Platform name (e.g. Android, Windows, iOS, etc.).
            public String name;

            // OS-specific release version (e.g. 4.4.4 on Android).
            public String version;

            // A fingerprint that uniquely identifies the build.
            public String buildFingerprint;

            // True when the OS has been jailbroken.
            public Boolean isJailbroken;

            /**
             * Delegates to clear() so a new instance and a reused one start from the same
             * all-absent state.
             */
            public OS() {
                clear();
            }

            /**
             * Resets every field to absent and drops stored unknown fields. Setting cachedSize to
             * -1 marks the cached serialized size as not computed, so the next size query
             * recomputes it instead of returning a stale value. Returns this so calls can be
             * chained.
             */
            public OS clear() {
                name = null;
                version = null;
                buildFingerprint = null;
                isJailbroken = null;
                unknownFieldData = null;
                cachedSize = -1;
                return this;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                // A non-null value is written even when it equals the proto default, such as false
                // for isJailbroken; only null suppresses a field.
                if (name != null) {
                    output.writeString(1, name);
                }
                if (version != null) {
                    output.writeString(2, version);
                }
                if (buildFingerprint != null) {
                    output.writeString(3, buildFingerprint);
                }
                if (isJailbroken != null) {
                    output.writeBool(4, isJailbroken);
                }
                // Unknown fields kept by mergeFrom are appended after the known ones, so data this
                // class does not understand still round-trips.
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                // Starts from the superclass's size for stored unknown fields, then adds tag plus
                // payload for each non-null field, mirroring writeTo exactly. Example:
                // isJailbroken alone costs 2 bytes, one tag byte (32) and one value byte.
                int size = super.computeSerializedSize();
                if (name != null) {
                    size += CodedOutputByteBufferNano.computeStringSize(1, name);
                }
                if (version != null) {
                    size += CodedOutputByteBufferNano.computeStringSize(2, version);
                }
                if (buildFingerprint != null) {
                    size += CodedOutputByteBufferNano.computeStringSize(3, buildFingerprint);
                }
                if (isJailbroken != null) {
                    size += CodedOutputByteBufferNano.computeBoolSize(4, isJailbroken);
                }
                return size;
            }

            @Override
            public OS mergeFrom(CodedInputByteBufferNano input) throws IOException {
                // Each tag is (field number << 3) | wire type: 10, 18 and 26 are fields 1, 2 and 3
                // as length-delimited strings, and 32 is field 4 as a varint. If a field repeats,
                // the later value overwrites the earlier one.
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        // readTag yields 0 at the end of the input, or at the end of the enclosing
                        // length limit when this message is read through readMessage, which ends
                        // the loop.
                        case 0:
                            return this;
                        default: {
                            // Unrecognized tags go to unknownFieldData. This includes a known
                            // field number arriving with a different wire type, since its tag
                            // differs. A false result stops parsing and returns the fields read so
                            // far.
                            if (!super.storeUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        }
                        case 10: {
                            name = input.readString();
                            break;
                        }
                        case 18: {
                            version = input.readString();
                            break;
                        }
                        case 26: {
                            buildFingerprint = input.readString();
                            break;
                        }
                        case 32: {
                            isJailbroken = input.readBool();
                            break;
                        }
                    }
                }
            }

            /**
             * Parses a whole byte array into a new OS; malformed input surfaces as
             * InvalidProtocolBufferNanoException from MessageNano.mergeFrom.
             */
            public static OS parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new OS(), data);
            }

            /**
             * Reads from the stream's current position until tag 0, so the stream must end, or
             * reach its limit, exactly where this message ends.
             */
            public static OS parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new OS().mergeFrom(input);
            }
        }
        // The OS of the currently running system.
        public OS os;

        /**
         * Hardware record with scalar fields and two child messages. Field numbers 3, 5, 9, 10 and
         * 11 are not handled here, so data under those numbers is kept as unknown fields.
         */
        public static final class Hardware extends ExtendableMessageNano<Hardware> {
            private static volatile Hardware[] _emptyArray;
            /**
             * Lazily creates the shared zero-length Hardware array under the same global lock.
             */
            public static Hardware[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new Hardware[0];
                        }
                    }
                }
                return _emptyArray;
            }

            // The architecture of the CPU (e.g. x64, arm64).
            public String cpuArchitecture;

            // The amount of system RAM in MB.
            public Long systemRamMb;

            // The hardware class of the device.
            public String hardwareClass;

            // Primary screen resolution
            public Integer primaryScreenWidth;
            /**
             * Written as int32 field 7 right after the width at field 6. Both are plain varints,
             * so a negative value would take ten bytes on the wire.
             */
            public Integer primaryScreenHeight;

            // Primary screen scale factor
            public Float primaryScreenScaleFactor;

            /**
             * CPU record with three fields. signature and numCores go out as uint32 varints, so
             * their cost grows with the value: for example, 8 cores fits in one byte, or two with
             * its tag.
             */
            public static final class CPU extends ExtendableMessageNano<CPU> {
                private static volatile CPU[] _emptyArray;
                /**
                 * Shared zero-length CPU array, created once on first request.
                 */
                public static CPU[] emptyArray() {
                    // Lazily initializes the empty array
                    if (_emptyArray == null) {
                        synchronized (InternalNano.LAZY_INIT_LOCK) {
                            if (_emptyArray == null) {
                                _emptyArray = new CPU[0];
                            }
                        }
                    }
                    return _emptyArray;
                }

                // CPU vendor name. Not written when null.
                public String vendorName;

                // CPU signature.
                public Integer signature;

                // The total number of CPU cores.
                public Integer numCores;

                /**
                 * Starts with all three fields absent through clear().
                 */
                public CPU() {
                    clear();
                }

                /**
                 * Nulls all fields, drops unknown data and invalidates the cached size; returns
                 * this for chaining.
                 */
                public CPU clear() {
                    vendorName = null;
                    signature = null;
                    numCores = null;
                    unknownFieldData = null;
                    cachedSize = -1;
                    return this;
                }

                @Override
                public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                    // Fields are written in number order 1, 2, 3; both integers take one to five
                    // bytes as unsigned varints.
                    if (vendorName != null) {
                        output.writeString(1, vendorName);
                    }
                    if (signature != null) {
                        output.writeUInt32(2, signature);
                    }
                    if (numCores != null) {
                        output.writeUInt32(3, numCores);
                    }
                    super.writeTo(output);
                }

                @Override
                protected int computeSerializedSize() {
                    // Must match writeTo field for field, because a parent's length prefix for
                    // this message depends on it. Example: only numCores = 8 set gives 2 bytes.
                    int size = super.computeSerializedSize();
                    if (vendorName != null) {
                        size += CodedOutputByteBufferNano.computeStringSize(1, vendorName);
                    }
                    if (signature != null) {
                        size += CodedOutputByteBufferNano.computeUInt32Size(2, signature);
                    }
                    if (numCores != null) {
                        size += CodedOutputByteBufferNano.computeUInt32Size(3, numCores);
                    }
                    return size;
                }

                @Override
                public CPU mergeFrom(CodedInputByteBufferNano input) throws IOException {
                    // Tags 10 (field 1, string), 16 (field 2, varint) and 24 (field 3, varint)
                    // match the numbers used in writeTo.
                    while (true) {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                return this;
                            default: {
                                if (!super.storeUnknownField(input, tag)) {
                                    return this;
                                }
                                break;
                            }
                            case 10: {
                                vendorName = input.readString();
                                break;
                            }
                            case 16: {
                                signature = input.readUInt32();
                                break;
                            }
                            case 24: {
                                numCores = input.readUInt32();
                                break;
                            }
                        }
                    }
                }

                /**
                 * Builds a new CPU from a complete serialized byte array.
                 */
                public static CPU parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                    return MessageNano.mergeFrom(new CPU(), data);
                }

                /**
                 * Builds a new CPU from the stream, reading until tag 0.
                 */
                public static CPU parseFrom(CodedInputByteBufferNano input) throws IOException {
                    return new CPU().mergeFrom(input);
                }
            }
            // The CPU of the currently running system.
            public CPU cpu;

            /**
             * Graphics record with six fields. Field number 5 is not used, so glVendor and
             * glRenderer are numbers 6 and 7.
             */
            public static final class Graphics extends ExtendableMessageNano<Graphics> {
                private static volatile Graphics[] _emptyArray;
                /**
                 * Shared zero-length Graphics array, lazily created under
                 * InternalNano.LAZY_INIT_LOCK.
                 */
                public static Graphics[] emptyArray() {
                    // Lazily initializes the empty array
                    if (_emptyArray == null) {
                        synchronized (InternalNano.LAZY_INIT_LOCK) {
                            if (_emptyArray == null) {
                                _emptyArray = new Graphics[0];
                            }
                        }
                    }
                    return _emptyArray;
                }

                // Vendor and device identify the graphics card used.
                public Integer vendorId;
                /**
                 * Written as uint32 field 2, right after vendorId at field 1.
                 */
                public Integer deviceId;

                // The graphics driver version.
                public String driverVersion;
                // The graphics driver date.
                public String driverDate;

                // GL vendor and renderer strings.
                public String glVendor;
                public String glRenderer;
                /**
                 * New instances begin with every field absent.
                 */
                public Graphics() {
                    clear();
                }

                /**
                 * Resets all six fields and the unknown data, and sets cachedSize to -1 so sizes
                 * are recomputed.
                 */
                public Graphics clear() {
                    vendorId = null;
                    deviceId = null;
                    driverVersion = null;
                    driverDate = null;
                    glVendor = null;
                    glRenderer = null;
                    unknownFieldData = null;
                    cachedSize = -1;
                    return this;
                }

                /**
                 * Writes fields 1, 2, 3, 4, 6 and 7 in that order; null ones are skipped, so a
                 * partly known GPU still serializes.
                 */
                public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                    if (vendorId != null) {
                        output.writeUInt32(1, vendorId);
                    }
                    if (deviceId != null) {
                        output.writeUInt32(2, deviceId);
                    }
                    if (driverVersion != null) {
                        output.writeString(3, driverVersion);
                    }
                    if (driverDate != null) {
                        output.writeString(4, driverDate);
                    }
                    if (glVendor != null) {
                        output.writeString(6, glVendor);
                    }
                    if (glRenderer != null) {
                        output.writeString(7, glRenderer);
                    }
                    super.writeTo(output);
                }

                @Override
                protected int computeSerializedSize() {
                    // Each set field adds its tag byte plus payload. Example: vendorId = 300 needs
                    // a two-byte varint, so with its one-byte tag it adds 3 bytes.
                    int size = super.computeSerializedSize();
                    if (vendorId != null) {
                        size += CodedOutputByteBufferNano.computeUInt32Size(1, vendorId);
                    }
                    if (deviceId != null) {
                        size += CodedOutputByteBufferNano.computeUInt32Size(2, deviceId);
                    }
                    if (driverVersion != null) {
                        size += CodedOutputByteBufferNano.computeStringSize(3, driverVersion);
                    }
                    if (driverDate != null) {
                        size += CodedOutputByteBufferNano.computeStringSize(4, driverDate);
                    }
                    if (glVendor != null) {
                        size += CodedOutputByteBufferNano.computeStringSize(6, glVendor);
                    }
                    if (glRenderer != null) {
                        size += CodedOutputByteBufferNano.computeStringSize(7, glRenderer);
                    }
                    return size;
                }

                @Override
                public Graphics mergeFrom(CodedInputByteBufferNano input) throws IOException {
                    // Tags 8 and 16 are varints for fields 1 and 2; 26 and 34 are strings for
                    // fields 3 and 4; 50 and 58 are strings for fields 6 and 7. A tag 42 (field 5)
                    // falls to default and is kept as unknown.
                    while (true) {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                return this;
                            default: {
                                if (!super.storeUnknownField(input, tag)) {
                                    return this;
                                }
                                break;
                            }
                            case 8: {
                                vendorId = input.readUInt32();
                                break;
                            }
                            case 16:{
                                deviceId = input.readUInt32();
                                break;
                            }
                            case 26:{
                                driverVersion = input.readString();
                                break;
                            }
                            case 34:{
                                driverDate = input.readString();
                                break;
                            }
                            case 50: {
                                glVendor = input.readString();
                                break;
                            }
                            case 58: {
                                glRenderer = input.readString();
                                break;
                            }
                        }
                    }
                }

                /**
                 * Parses a complete byte array into a new Graphics.
                 */
                public static Graphics parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                    return MessageNano.mergeFrom(new Graphics(), data);
                }

                /**
                 * Parses a new Graphics from the stream's current position until tag 0.
                 */
                public static Graphics parseFrom(CodedInputByteBufferNano input) throws IOException  {
                    return new Graphics().mergeFrom(input);
                }
            }
            // The primary GPU of the currently running system.
            public Graphics gpu;

            /**
             * Starts with all fields absent, including the cpu and gpu children.
             */
            public Hardware() {
                clear();
            }

            /**
             * Sets cpu and gpu to null instead of clearing them in place, so child objects
             * obtained earlier are left untouched by this reset.
             */
            public Hardware clear() {
                cpuArchitecture = null;
                systemRamMb = null;
                hardwareClass = null;
                primaryScreenWidth = null;
                primaryScreenHeight = null;
                primaryScreenScaleFactor = null;
                cpu = null;
                gpu = null;
                unknownFieldData = null;
                cachedSize = -1;
                return this;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                if (cpuArchitecture != null) {
                    output.writeString(1, cpuArchitecture);
                }
                // Written as an int64 varint. Example: 4096 MB takes 2 value bytes plus 1 tag
                // byte.
                if (systemRamMb != null) {
                    output.writeInt64(2, systemRamMb);
                }
                if (hardwareClass != null) {
                    output.writeString(4, hardwareClass);
                }
                if (primaryScreenWidth != null) {
                    output.writeInt32(6, primaryScreenWidth);
                }
                if (primaryScreenHeight != null) {
                    output.writeInt32(7, primaryScreenHeight);
                }
                if (gpu != null) {
                    output.writeMessage(8, gpu);
                }
                // Floats use the fixed 32-bit wire type, so when set this field always adds 5
                // bytes: a one-byte tag (101) and 4 value bytes.
                if (primaryScreenScaleFactor != null) {
                    output.writeFloat(12, primaryScreenScaleFactor);
                }
                if (cpu != null) {
                    output.writeMessage(13, cpu);
                }
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                // Sums the same fields writeTo emits. A child costs its tag, a length varint and
                // its own size. Example: a CPU whose size is 2 adds 1 + 1 + 2 = 4 bytes.
                int size = super.computeSerializedSize();
                if (cpuArchitecture != null) {
                    size += CodedOutputByteBufferNano.computeStringSize(1, cpuArchitecture);
                }
                if (systemRamMb != null) {
                    size += CodedOutputByteBufferNano.computeInt64Size(2, systemRamMb);
                }
                if (hardwareClass != null) {
                    size += CodedOutputByteBufferNano.computeStringSize(4, hardwareClass);
                }
                if (primaryScreenWidth != null) {
                    size += CodedOutputByteBufferNano.computeInt32Size(6, primaryScreenWidth);
                }
                if (primaryScreenHeight != null) {
                    size += CodedOutputByteBufferNano.computeInt32Size(7, primaryScreenHeight);
                }
                if (gpu != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(8, gpu);
                }
                if (primaryScreenScaleFactor != null) {
                    size += CodedOutputByteBufferNano.computeFloatSize(12, primaryScreenScaleFactor);
                }
                if (cpu != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(13, cpu);
                }
                return size;
            }

            @Override
            public Hardware mergeFrom(CodedInputByteBufferNano input) throws IOException {
                // Tags: 10 string field 1, 16 varint field 2, 34 string field 4, 48 and 56 varints
                // fields 6 and 7, 66 message field 8, 101 float field 12, 106 message field 13.
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default: {
                            if (!super.storeUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        }
                        case 10:{
                            cpuArchitecture = input.readString();
                            break;
                        }
                        case 16:{
                            systemRamMb = input.readInt64();
                            break;
                        }
                        case 34:{
                            hardwareClass = input.readString();
                            break;
                        }
                        case 48: {
                            primaryScreenWidth = input.readInt32();
                            break;
                        }
                        case 56: {
                            primaryScreenHeight = input.readInt32();
                            break;
                        }
                        // An existing gpu is reused, so a second field 8 merges its fields into
                        // the first instead of replacing it. Scalars inside still follow the rule
                        // that the last value wins.
                        case 66: {
                            if (gpu == null) {
                                gpu = new Graphics();
                            }
                            input.readMessage(gpu);
                            break;
                        }
                        // 101 is (12 << 3) | 5, where 5 is the fixed 32-bit wire type used for
                        // floats.
                        case 101: {
                            primaryScreenScaleFactor = input.readFloat();
                            break;
                        }
                        // Like gpu, cpu is created on first sight and merged into when field 13
                        // occurs again.
                        case 106: {
                            if (cpu == null) {
                                cpu = new CPU();
                            }
                            input.readMessage(cpu);
                            break;
                        }
                    }
                }
            }

            /**
             * Parses a complete byte array into a new Hardware.
             */
            public static Hardware parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new Hardware(), data);
            }

            /**
             * Parses a new Hardware from the stream until tag 0.
             */
            public static Hardware parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new Hardware().mergeFrom(input);
            }
        }
        // The hardware of the currently running system.
        public Hardware hardware;

        /**
         * Network record with an ambiguity flag and a connection type limited, when parsed, to the
         * nine constants below.
         */
        public static final class Network extends ExtendableMessageNano<Network> {
            /**
             * Accepted values for connectionType, 0 to 8. mergeFrom checks incoming numbers
             * against exactly these.
             */
            public static final int CONNECTION_UNKNOWN = 0;
            public static final int CONNECTION_ETHERNET = 1;
            public static final int CONNECTION_WIFI = 2;
            public static final int CONNECTION_2G = 3;
            public static final int CONNECTION_3G = 4;
            public static final int CONNECTION_4G = 5;
            public static final int CONNECTION_BLUETOOTH = 6;
            public static final int CONNECTION_NONE = 7;
            public static final int CONNECTION_AMBIGUOUS = 8;

            private static volatile Network[] _emptyArray;
            /**
             * Shared zero-length Network array, created on first call.
             */
            public static Network[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new Network[0];
                        }
                    }
                }
                return _emptyArray;
            }

            // Connection type is ambiguous in case of multi network interfaces active
            public Boolean connectionTypeIsAmbiguous;

            // The primary connection type for the currently running machine
            public Integer connectionType;

            /**
             * Starts with both fields absent.
             */
            public Network() {
                clear();
            }

            /**
             * Clears both fields and unknown data, and invalidates the cached size.
             */
            public Network clear() {
                connectionTypeIsAmbiguous = null;
                connectionType = null;
                unknownFieldData = null;
                cachedSize = -1;
                return this;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                if (connectionTypeIsAmbiguous != null) {
                    output.writeBool(1, connectionTypeIsAmbiguous);
                }
                if (connectionType != null) {
                    output.writeInt32(2, connectionType);
                }
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                // A set bool adds 2 bytes. connectionType adds 1 tag byte plus one varint byte for
                // any of the constants 0 to 8.
                int size = super.computeSerializedSize();
                if (connectionTypeIsAmbiguous != null) {
                    size += CodedOutputByteBufferNano.computeBoolSize(1, connectionTypeIsAmbiguous);
                }
                if (connectionType != null) {
                    size += CodedOutputByteBufferNano.computeInt32Size(2, connectionType);
                }
                return size;
            }

            @Override
            public Network mergeFrom(CodedInputByteBufferNano input) throws IOException {
                // Tag 8 is field 1 as a varint bool; tag 16 is field 2 as a varint.
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default: {
                            if (!super.storeUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        }
                        case 8:{
                            connectionTypeIsAmbiguous = input.readBool();
                            break;
                        }
                        case 16: {
                            // The position is saved before the value is read so that an
                            // unrecognized number can be rewound. Example: value 9 matches no
                            // constant, so the reader goes back, storeUnknownField re-reads the
                            // value under tag 16 into unknownFieldData, and connectionType keeps
                            // its previous value.
                            int position = input.getPosition();
                            int value = input.readInt32();
                            switch (value) {
                                case CONNECTION_UNKNOWN:
                                case CONNECTION_ETHERNET:
                                case CONNECTION_WIFI:
                                case CONNECTION_2G:
                                case CONNECTION_3G:
                                case CONNECTION_4G:
                                case CONNECTION_BLUETOOTH:
                                case CONNECTION_NONE:
                                case CONNECTION_AMBIGUOUS:
                                {
                                    connectionType = value;
                                    break;
                                }
                                default: {
                                    input.rewindToPosition(position);
                                    storeUnknownField(input, tag);
                                    break;
                                }
                            }
                            break;
                        }
                    }
                }
            }

            /**
             * Parses a complete byte array into a new Network.
             */
            public static Network parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new Network(), data);
            }

            /**
             * Parses a new Network from the stream until tag 0.
             */
            public static Network parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new Network().mergeFrom(input);
            }
        }
        // Connection type for the currently running machine
        public Network network;

        /**
         * Field-trial pair. Both ids use fixed32, so every set field costs exactly 5 bytes
         * whatever its value.
         */
        public static final class FieldTrial extends ExtendableMessageNano<FieldTrial> {
            private static volatile FieldTrial[] _emptyArray;
            /**
             * SystemProfileProto.clear() assigns this shared instance to fieldTrial, so "no
             * trials" is a zero-length array rather than null.
             */
            public static FieldTrial[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new FieldTrial[0];
                        }
                    }
                }
                return _emptyArray;
            }

            // The identifier of the field trial (which is specific to each trial).
            public Integer nameId;

            // The chosen group of the trial.
            public Integer groupId;

            /**
             * Starts with both ids absent.
             */
            public FieldTrial() {
                clear();
            }

            /**
             * Resets both ids, drops unknown data and invalidates the cached size.
             */
            public FieldTrial clear() {
                nameId = null;
                groupId = null;
                unknownFieldData = null;
                cachedSize = -1;
                return this;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                if (nameId != null) {
                    output.writeFixed32(1, nameId);
                }
                if (groupId != null) {
                    output.writeFixed32(2, groupId);
                }
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                // Example: with both ids set, the size is 5 + 5 = 10 bytes, plus any unknown data.
                int size = super.computeSerializedSize();
                if (nameId != null) {
                    size += CodedOutputByteBufferNano.computeFixed32Size(1, nameId);
                }
                if (groupId != null) {
                    size += CodedOutputByteBufferNano.computeFixed32Size(2, groupId);
                }
                return size;
            }

            @Override
            public FieldTrial mergeFrom(CodedInputByteBufferNano input) throws IOException {
                // Tags 13 = (1 << 3) | 5 and 21 = (2 << 3) | 5 use the fixed32 wire type. A
                // varint-encoded field 1 (tag 8) would fall to default and be stored as unknown.
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default: {
                            if (!super.storeUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        }
                        case 13: {
                            nameId = input.readFixed32();
                            break;
                        }
                        case 21: {
                            groupId = input.readFixed32();
                            break;
                        }
                    }
                }
            }

            /**
             * Parses a complete byte array into a new FieldTrial.
             */
            public static FieldTrial parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new FieldTrial(), data);
            }

            /**
             * Parses a new FieldTrial from the stream until tag 0.
             */
            public static FieldTrial parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new FieldTrial().mergeFrom(input);
            }
        }
        // The list of named field trials and their respective assigned groups.
        public FieldTrial[] fieldTrial;

        /**
         * Metadata record with three fields numbered 1, 6 and 12. When filled by parsing,
         * deviceFormFactor holds one of the three DEVICE_FORM_FACTOR constants.
         */
        public static final class Yandex extends ExtendableMessageNano<Yandex> {
            private static volatile Yandex[] _emptyArray;
            /**
             * Valid deviceFormFactor values 0 to 2; mergeFrom keeps any other number as unknown
             * data.
             */
            public static final int DEVICE_FORM_FACTOR_DESKTOP = 0;
            public static final int DEVICE_FORM_FACTOR_PHONE = 1;
            public static final int DEVICE_FORM_FACTOR_TABLET = 2;
            /**
             * Shared zero-length array of this metadata type, created once under the global lock.
             */
            public static Yandex[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new Yandex[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public String ui;
            public String metricaApiKey;
            public Integer deviceFormFactor;
            /**
             * Starts with all three fields absent.
             */
            public Yandex() {
                clear();
            }

            /**
             * Resets the three fields and unknown data, and marks the cached size as not computed.
             */
            public Yandex clear() {
                ui = null;
                metricaApiKey = null;
                deviceFormFactor = null;
                unknownFieldData = null;
                cachedSize = -1;
                return this;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                if (ui != null) {
                    output.writeString(1, ui);
                }
                if (metricaApiKey != null) {
                    output.writeString(6, metricaApiKey);
                }
                if (deviceFormFactor != null) {
                    output.writeInt32(12, deviceFormFactor);
                }
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                // Example: deviceFormFactor = DEVICE_FORM_FACTOR_PHONE adds 2 bytes, the one-byte
                // tag 96 plus a one-byte varint.
                int size = super.computeSerializedSize();
                if (ui != null) {
                    size += CodedOutputByteBufferNano.computeStringSize(1, ui);
                }
                if (metricaApiKey != null) {
                    size += CodedOutputByteBufferNano.computeStringSize(6, metricaApiKey);
                }
                if (deviceFormFactor != null) {
                    size += CodedOutputByteBufferNano.computeInt32Size(12, deviceFormFactor);
                }
                return size;
            }

            @Override
            public Yandex mergeFrom(CodedInputByteBufferNano input) throws IOException {
                // Tags 10 and 50 are strings for fields 1 and 6; 96 is field 12 as a varint.
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default: {
                            if (!super.storeUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        }
                        case 10: {
                            ui = input.readString();
                            break;
                        }
                        case 50:{
                            metricaApiKey = input.readString();
                            break;
                        }
                        case 96: {
                            // Same rewind-on-unknown handling as Network. Example: value 3 matches
                            // none of the three constants, so it is stored in unknownFieldData and
                            // deviceFormFactor is unchanged.
                            int position = input.getPosition();
                            int value = input.readInt32();
                            switch (value) {
                                case DEVICE_FORM_FACTOR_DESKTOP:
                                case DEVICE_FORM_FACTOR_PHONE:
                                case DEVICE_FORM_FACTOR_TABLET:
                                {
                                    deviceFormFactor = value;
                                    break;
                                }
                                default: {
                                    input.rewindToPosition(position);
                                    storeUnknownField(input, tag);
                                    break;
                                }
                            }
                            break;
                        }
                    }
                }
            }

            /**
             * Parses a complete byte array into a new instance of this metadata type.
             */
            public static Yandex parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new Yandex(), data);
            }

            /**
             * Parses a new instance of this metadata type from the stream until tag 0.
             */
            public static Yandex parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new Yandex().mergeFrom(input);
            }
        }
        // Yandex metadata
        public Yandex ya;

        //Application package name.
        public String appPackageName;

        /**
         * Accepted channel values 0 to 4. mergeFrom checks incoming numbers against exactly these
         * five.
         */
        public static final int CHANNEL_UNKNOWN = 0;
        public static final int CHANNEL_CANARY = 1;
        public static final int CHANNEL_DEV = 2;
        public static final int CHANNEL_BETA = 3;
        public static final int CHANNEL_STABLE = 4;

        /**
         * Starts with every field absent and fieldTrial empty.
         */
        public SystemProfileProto() {
            clear();
        }

        /**
         * Resets scalars and children to null but fieldTrial to the shared empty array, so after
         * clear() code can read fieldTrial.length without a null check.
         */
        public SystemProfileProto clear() {
            appVersion = null;
            channel = null;
            applicationLocale = null;
            os = null;
            hardware = null;
            network = null;
            fieldTrial = FieldTrial.emptyArray();
            ya = null;
            appPackageName = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (appVersion != null) {
                output.writeString(2, appVersion);
            }
            if (applicationLocale != null) {
                output.writeString(4, applicationLocale);
            }
            if (os != null) {
                output.writeMessage(5, os);
            }
            if (hardware != null) {
                output.writeMessage(6, hardware);
            }
            // Each non-null element is written as its own field 9. Null entries are skipped and
            // leave no gap on the wire, so an array {a, null, b} parses back as two trials.
            if (fieldTrial != null && fieldTrial.length > 0) {
                for (int i = 0; i < fieldTrial.length; i++) {
                    FieldTrial element = fieldTrial[i];
                    if (element != null) {
                        output.writeMessage(9, element);
                    }
                }
            }
            // channel is written whatever its value; only mergeFrom filters it by the CHANNEL
            // constants.
            if (channel != null) {
                output.writeInt32(10, channel);
            }
            if (network != null) {
                output.writeMessage(13, network);
            }
            // Field 26 has tag 210, which needs a two-byte varint.
            if (appPackageName != null) {
                output.writeString(26, appPackageName);
            }
            // Field 1000 has tag 8002, also a two-byte varint, followed by the child's length and
            // bytes.
            if (ya != null) {
                output.writeMessage(1000, ya);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Mirrors writeTo. Example: an appPackageName of 10 UTF-8 bytes costs 2 tag bytes + 1
            // length byte + 10 = 13 bytes.
            int size = super.computeSerializedSize();
            if (appVersion != null) {
                size += CodedOutputByteBufferNano.computeStringSize(2, appVersion);
            }
            if (applicationLocale != null) {
                size += CodedOutputByteBufferNano.computeStringSize(4, applicationLocale);
            }
            if (os != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(5, os);
            }
            if (hardware != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(6, hardware);
            }
            // Skips null elements exactly as writeTo does, so the computed size and the written
            // bytes stay equal.
            if (fieldTrial != null && fieldTrial.length > 0) {
                for (int i = 0; i < fieldTrial.length; i++) {
                    FieldTrial element = fieldTrial[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(9, element);
                    }
                }
            }
            if (channel != null) {
                size += CodedOutputByteBufferNano.computeInt32Size(10, channel);
            }
            if (network != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(13, network);
            }
            if (appPackageName != null) {
                size += CodedOutputByteBufferNano.computeStringSize(26, appPackageName);
            }
            if (ya != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1000, ya);
            }
            return size;
        }

        @Override
        public SystemProfileProto mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // Tags: 18 field 2, 34 field 4, 42 os field 5, 50 hardware field 6, 74 trials field 9,
            // 80 channel field 10 as a varint, 106 network field 13, 210 field 26, 8002 field
            // 1000.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!super.storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 18: {
                        appVersion = input.readString();
                        break;
                    }
                    case 34:{
                        applicationLocale = input.readString();
                        break;
                    }
                    // An existing os is reused, so repeated field 5 occurrences merge into one
                    // object.
                    case 42: {
                        if (os == null) {
                            os = new OS();
                        }
                        input.readMessage(os);
                        break;
                    }
                    case 50: {
                        if (hardware == null) {
                            hardware = new Hardware();
                        }
                        input.readMessage(hardware);
                        break;
                    }
                    case 74: {
                        // getRepeatedFieldArrayLength counts the consecutive fields with tag 74
                        // starting at the current one, then rewinds, so the array grows once per
                        // run rather than once per element.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input,
                                74);
                        // New trials are appended after any already parsed, so runs of field 9
                        // separated by other fields accumulate instead of replacing each other.
                        int i = fieldTrial == null ? 0 : fieldTrial.length;
                        FieldTrial[] newArray = new FieldTrial[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(fieldTrial, 0, newArray, 0, i);
                        }
                        // Each element except the last is followed by a readTag that consumes the
                        // next tag 74 already counted; the last skips this so the outer loop reads
                        // the following tag. Example: 2 existing trials and a run of 3 give length
                        // 5, where indexes 2 and 3 take the extra readTag and index 4 does not.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new FieldTrial();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new FieldTrial();
                        input.readMessage(newArray[i]);
                        // The array is swapped in only after every element is read, so if
                        // readMessage throws midway, fieldTrial still holds the previous array.
                        fieldTrial = newArray;
                        break;
                    }
                    case 80: {
                        // Same rewind-on-unknown handling as Network. Example: value 7 is outside
                        // CHANNEL_UNKNOWN to CHANNEL_STABLE, so it goes to unknownFieldData and
                        // channel keeps its previous value.
                        int position = input.getPosition();
                        int value = input.readInt32();
                        switch (value) {
                            case CHANNEL_UNKNOWN:
                            case CHANNEL_CANARY:
                            case CHANNEL_DEV:
                            case CHANNEL_BETA:
                            case CHANNEL_STABLE:
                            {
                                channel = value;
                                break;
                            }
                            default: {
                                input.rewindToPosition(position);
                                storeUnknownField(input, tag);
                                break;
                            }
                        }
                        break;
                    }
                    // network is created on first sight and merged into on later occurrences of
                    // field 13.
                    case 106:{
                        if (network == null) {
                            network = new Network();
                        }
                        input.readMessage(network);
                        break;
                    }
                    case 210:{
                        appPackageName = input.readString();
                        break;
                    }
                    // The field 1000 child is created lazily and merged into, like the other
                    // children.
                    case 8002:{
                        if (ya == null) {
                            ya = new Yandex();
                        }
                        input.readMessage(ya);
                        break;
                    }
                }
            }
        }

        /**
         * Parses a complete byte array into a new profile; malformed data raises
         * InvalidProtocolBufferNanoException.
         */
        public static SystemProfileProto parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SystemProfileProto(), data);
        }

        /**
         * Parses a new profile from the stream, consuming fields until tag 0.
         */
        public static SystemProfileProto parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SystemProfileProto().mergeFrom(input);
        }
    }
}
