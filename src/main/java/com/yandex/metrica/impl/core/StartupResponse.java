/*
 * Models a startup response as a protobuf-nano message tree: the outer StartupResponse holds
 * strings, counters and flags plus references to nested configuration messages, and every nested
 * class is its own MessageNano with clear, computeSerializedSize, writeTo and mergeFrom. Reading
 * enters through parseFrom, which builds a cleared instance and lets mergeFrom walk wire tags
 * until input ends, creating nested messages on first sight and appending repeated entries to
 * existing arrays. Writing goes through the library, which first asks computeSerializedSize for a
 * byte count and then calls writeTo, so both methods must test identical conditions per field.
 * Each clear sets the defaults the constructors rely on and resets cachedSize to -1.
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

/**
 * Top-level message whose public fields are read and assigned directly, with no setters. Every
 * String field that is compared with "" or written unconditionally must stay non-null, because
 * computeSerializedSize and writeTo call equals on it or hand it to the writer. Array fields may
 * be null or hold null elements; both methods skip those. Message fields use null to mean absent.
 * Field number 2 has no case here, so it is skipped on read like any other unknown field.
 */
public final class StartupResponse extends MessageNano {

    /**
     * Running clear here means every field already holds its default before mergeFrom sees any
     * bytes. parseFrom depends on this, because mergeFrom only overwrites fields whose tags
     * appear, and any field missing from the input keeps the value set here.
     */
    public StartupResponse() {
        clear();
    }

    /**
     * Resets every field to its default and returns this so calls can chain. Arrays get the shared
     * zero-length arrays rather than null, so the length checks in the other methods simply skip
     * them. Strings become "" and are then omitted on write, except proxyHost below. Nested
     * messages become null, so nothing is written for them until a caller or mergeFrom creates
     * one. Reusing an instance for a second parse requires calling this first, otherwise repeated
     * fields keep their old entries and the new ones are appended after them.
     */
    public StartupResponse clear() {
        packageName = "";
        lastUpdateTime = 0L;
        urls = WireFormatNano.EMPTY_STRING_ARRAY;
        uuid = "";
        deviceId = "";
        filters = WireFormatNano.EMPTY_STRING_ARRAY;
        headers = WireFormatNano.EMPTY_STRING_ARRAY;
        ignoredHosts = WireFormatNano.EMPTY_STRING_ARRAY;
        exceptions = WireFormatNano.EMPTY_STRING_ARRAY;
        featureFlags = null;
        // Policy.emptyArray and the similar helpers hand out one shared zero-length array per
        // type. Sharing it is harmless because an empty array has no slots to change, and
        // mergeFrom always builds a new array instead of writing into the old one.
        policies = Policy.emptyArray();
        locationConfig = null;
        wifiConfig = null;
        regions = Region.emptyArray();
        locale = "";
        timezone = "";
        networkType = "";
        debuggable = false;
        model = "";
        manufacturer = "";
        abiNames = WireFormatNano.EMPTY_STRING_ARRAY;
        sessionLimit = null;
        enabled = false;
        customSdks = CustomSdk.emptyArray();
        sessionConfig = null;
        appVersion = "";
        osVersion = "";
        buildId = "";
        kitVersion = "";
        firstInstallTime = 0L;
        lastStartupTime = 0L;
        firstLaunch = false;
        dataRetention = null;
        batching = null;
        clientSettings = null;
        // These two defaults are non-zero and are written on every serialization. A parsed message
        // that lacks field 35 or 36 therefore keeps 600 and 1 here rather than 0, because
        // mergeFrom changes only fields it actually reads.
        reportPeriod = 600;
        maxRetries = 1;
        networkConfig = null;
        eventConfig = null;
        crashConfig = null;
        anrConfig = null;
        // The default is the four-letter text "null", not a null reference. Since field 40 is
        // written unconditionally, a fresh instance always emits those four characters, and a
        // reader parsing that output gets the same text back rather than an empty string.
        proxyHost = "null";
        sendPolicy = null;
        limits = null;
        retryPolicy = null;
        reservedNames = WireFormatNano.EMPTY_STRING_ARRAY;
        // Resetting cachedSize to -1 tells the library that no size has been computed for the new
        // contents, so a size cached before the reset is never reused.
        cachedSize = -1;
        return this;
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Empty strings are left out entirely, which matches proto3-style default elision.
        // Example: packageName "abc" costs one tag byte, one length byte and three data bytes, 5
        // in total, while "" costs nothing.
        if (!this.packageName.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.packageName);
        }
        // Counted even when zero, unlike the strings around it: a zero value still costs one tag
        // byte plus one varint byte, 2 bytes in total. A negative value costs ten varint bytes.
        size += CodedOutputByteBufferNano.computeInt64Size(3, this.lastUpdateTime);
        // Repeated strings are written unpacked, one tagged entry per element. Null elements are
        // skipped in both the count and the size. Example: urls {"a", null, "bc"} gives dataCount
        // 2 and dataSize (1+1)+(1+2) = 5, so the field adds 5 + 2 = 7 bytes.
        if (this.urls != null && this.urls.length > 0) {
            int dataCount = 0;
            int dataSize = 0;
            for (int i = 0; i < this.urls.length; i++) {
                String element = this.urls[i];
                if (element != null) {
                    dataCount++;
                    dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
                }
            }
            // The multiplier is the tag width: field 4 with wire type 2 encodes as tag 34, which
            // fits in one varint byte. Any field numbered 16 or higher has a tag of at least 128
            // and needs two bytes, which is why the later repeated string blocks multiply by 2.
            size = size + dataSize + (dataCount * 1);
        }
        if (!this.uuid.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(5, this.uuid);
        }
        if (!this.deviceId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(6, this.deviceId);
        }
        if (this.filters != null && this.filters.length > 0) {
            int dataCount2 = 0;
            int dataSize2 = 0;
            for (int i2 = 0; i2 < this.filters.length; i2++) {
                String element2 = this.filters[i2];
                if (element2 != null) {
                    dataCount2++;
                    dataSize2 += CodedOutputByteBufferNano.computeStringSizeNoTag(element2);
                }
            }
            size = size + dataSize2 + (dataCount2 * 1);
        }
        if (this.headers != null && this.headers.length > 0) {
            int dataCount3 = 0;
            int dataSize3 = 0;
            for (int i3 = 0; i3 < this.headers.length; i3++) {
                String element3 = this.headers[i3];
                if (element3 != null) {
                    dataCount3++;
                    dataSize3 += CodedOutputByteBufferNano.computeStringSizeNoTag(element3);
                }
            }
            size = size + dataSize3 + (dataCount3 * 1);
        }
        if (this.ignoredHosts != null && this.ignoredHosts.length > 0) {
            int dataCount4 = 0;
            int dataSize4 = 0;
            for (int i4 = 0; i4 < this.ignoredHosts.length; i4++) {
                String element4 = this.ignoredHosts[i4];
                if (element4 != null) {
                    dataCount4++;
                    dataSize4 += CodedOutputByteBufferNano.computeStringSizeNoTag(element4);
                }
            }
            size = size + dataSize4 + (dataCount4 * 1);
        }
        // computeMessageSize includes the tag, the varint length prefix and the nested message's
        // own computed size, so a present but fully default nested message still costs at least
        // two bytes here.
        if (this.featureFlags != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(10, this.featureFlags);
        }
        // Repeated messages are not packed: each non-null element is a separate tagged,
        // length-prefixed entry. Null slots are skipped, so an array of three with one null costs
        // as much as two messages.
        if (this.policies != null && this.policies.length > 0) {
            for (int i5 = 0; i5 < this.policies.length; i5++) {
                Policy element5 = this.policies[i5];
                if (element5 != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(11, element5);
                }
            }
        }
        if (this.locationConfig != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(12, this.locationConfig);
        }
        if (this.wifiConfig != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(13, this.wifiConfig);
        }
        if (this.regions != null && this.regions.length > 0) {
            for (int i6 = 0; i6 < this.regions.length; i6++) {
                Region element6 = this.regions[i6];
                if (element6 != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(14, element6);
                }
            }
        }
        if (!this.locale.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(15, this.locale);
        }
        if (!this.timezone.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(16, this.timezone);
        }
        // The flag is counted even when false. Field 17 has tag 136, which needs two varint bytes,
        // so together with the one-byte value this always adds 3 bytes.
        size += CodedOutputByteBufferNano.computeBoolSize(17, this.debuggable);
        if (!this.model.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(18, this.model);
        }
        if (!this.manufacturer.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(19, this.manufacturer);
        }
        if (this.abiNames != null && this.abiNames.length > 0) {
            int dataCount5 = 0;
            int dataSize5 = 0;
            for (int i7 = 0; i7 < this.abiNames.length; i7++) {
                String element7 = this.abiNames[i7];
                if (element7 != null) {
                    dataCount5++;
                    dataSize5 += CodedOutputByteBufferNano.computeStringSizeNoTag(element7);
                }
            }
            size = size + dataSize5 + (dataCount5 * 2);
        }
        if (this.sessionLimit != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(21, this.sessionLimit);
        }
        // Unlike debuggable, this flag is omitted when false. Reading back gives false either way
        // because clear sets false, so the round trip keeps its value.
        if (this.enabled) {
            size += CodedOutputByteBufferNano.computeBoolSize(22, this.enabled);
        }
        if (this.customSdks != null && this.customSdks.length > 0) {
            for (int i8 = 0; i8 < this.customSdks.length; i8++) {
                CustomSdk element8 = this.customSdks[i8];
                if (element8 != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(23, element8);
                }
            }
        }
        if (this.sessionConfig != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(24, this.sessionConfig);
        }
        if (!this.appVersion.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(25, this.appVersion);
        }
        if (!this.osVersion.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(26, this.osVersion);
        }
        if (!this.kitVersion.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(27, this.kitVersion);
        }
        // Both timestamps are always counted. Fields 28 and 29 have two-byte tags, so zero values
        // cost 3 bytes each and a value that needs more varint bytes grows the total accordingly.
        size = size + CodedOutputByteBufferNano.computeInt64Size(28, this.firstInstallTime) + CodedOutputByteBufferNano.computeInt64Size(29, this.lastStartupTime);
        if (this.firstLaunch) {
            size += CodedOutputByteBufferNano.computeBoolSize(30, this.firstLaunch);
        }
        if (!this.buildId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(31, this.buildId);
        }
        if (this.dataRetention != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(32, this.dataRetention);
        }
        if (this.batching != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(33, this.batching);
        }
        if (this.clientSettings != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(34, this.clientSettings);
        }
        // Always counted. With the defaults, field 35 costs a two-byte tag plus a two-byte varint
        // for 600, which is 4 bytes, and field 36 costs a two-byte tag plus one byte for 1, which
        // is 3 bytes.
        size = size + CodedOutputByteBufferNano.computeInt32Size(35, this.reportPeriod) + CodedOutputByteBufferNano.computeInt32Size(36, this.maxRetries);
        if (this.networkConfig != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(37, this.networkConfig);
        }
        if (this.eventConfig != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(38, this.eventConfig);
        }
        if (this.crashConfig != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(39, this.crashConfig);
        }
        // Counted without an emptiness test, so proxyHost must never be null. With the default
        // "null" text this adds a two-byte tag, one length byte and four data bytes, 7 in total.
        // The running total moves into size2 from here on.
        int size2 = size + CodedOutputByteBufferNano.computeStringSize(40, this.proxyHost);
        if (this.sendPolicy != null) {
            size2 += CodedOutputByteBufferNano.computeMessageSize(41, this.sendPolicy);
        }
        if (this.limits != null) {
            size2 += CodedOutputByteBufferNano.computeMessageSize(42, this.limits);
        }
        if (this.anrConfig != null) {
            size2 += CodedOutputByteBufferNano.computeMessageSize(43, this.anrConfig);
        }
        if (!this.networkType.equals("")) {
            size2 += CodedOutputByteBufferNano.computeStringSize(44, this.networkType);
        }
        if (this.retryPolicy != null) {
            size2 += CodedOutputByteBufferNano.computeMessageSize(45, this.retryPolicy);
        }
        if (this.exceptions != null && this.exceptions.length > 0) {
            int dataCount6 = 0;
            int dataSize6 = 0;
            for (int i9 = 0; i9 < this.exceptions.length; i9++) {
                String element9 = this.exceptions[i9];
                if (element9 != null) {
                    dataCount6++;
                    dataSize6 += CodedOutputByteBufferNano.computeStringSizeNoTag(element9);
                }
            }
            size2 = size2 + dataSize6 + (dataCount6 * 2);
        }
        // Returns early when there are no reserved names. Otherwise the field 47 entries are added
        // with a two-byte tag each. Example: {"a", "b"} adds (1+1)+(1+1) + 2*2 = 8 bytes.
        if (this.reservedNames == null || this.reservedNames.length <= 0) {
            return size2;
        }
        int dataCount7 = 0;
        int dataSize7 = 0;
        for (int i10 = 0; i10 < this.reservedNames.length; i10++) {
            String element10 = this.reservedNames[i10];
            if (element10 != null) {
                dataCount7++;
                dataSize7 += CodedOutputByteBufferNano.computeStringSizeNoTag(element10);
            }
        }
        return size2 + dataSize7 + (dataCount7 * 2);
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.packageName.equals("")) {
            output.writeString(1, this.packageName);
        }
        output.writeInt64(3, this.lastUpdateTime);
        // Each non-null element becomes its own field 4 entry, in array order. A reader appends
        // them in the same order, so element order survives a round trip, minus any nulls.
        if (this.urls != null && this.urls.length > 0) {
            for (int i = 0; i < this.urls.length; i++) {
                String element = this.urls[i];
                if (element != null) {
                    output.writeString(4, element);
                }
            }
        }
        if (!this.uuid.equals("")) {
            output.writeString(5, this.uuid);
        }
        if (!this.deviceId.equals("")) {
            output.writeString(6, this.deviceId);
        }
        if (this.filters != null && this.filters.length > 0) {
            for (int i2 = 0; i2 < this.filters.length; i2++) {
                String element2 = this.filters[i2];
                if (element2 != null) {
                    output.writeString(7, element2);
                }
            }
        }
        if (this.headers != null && this.headers.length > 0) {
            for (int i3 = 0; i3 < this.headers.length; i3++) {
                String element3 = this.headers[i3];
                if (element3 != null) {
                    output.writeString(8, element3);
                }
            }
        }
        if (this.ignoredHosts != null && this.ignoredHosts.length > 0) {
            for (int i4 = 0; i4 < this.ignoredHosts.length; i4++) {
                String element4 = this.ignoredHosts[i4];
                if (element4 != null) {
                    output.writeString(9, element4);
                }
            }
        }
        // A present nested message is written with its tag, a length prefix and its body. A null
        // reference writes nothing, which a reader sees as an absent field.
        if (this.featureFlags != null) {
            output.writeMessage(10, this.featureFlags);
        }
        if (this.policies != null && this.policies.length > 0) {
            for (int i5 = 0; i5 < this.policies.length; i5++) {
                Policy element5 = this.policies[i5];
                if (element5 != null) {
                    output.writeMessage(11, element5);
                }
            }
        }
        if (this.locationConfig != null) {
            output.writeMessage(12, this.locationConfig);
        }
        if (this.wifiConfig != null) {
            output.writeMessage(13, this.wifiConfig);
        }
        if (this.regions != null && this.regions.length > 0) {
            for (int i6 = 0; i6 < this.regions.length; i6++) {
                Region element6 = this.regions[i6];
                if (element6 != null) {
                    output.writeMessage(14, element6);
                }
            }
        }
        if (!this.locale.equals("")) {
            output.writeString(15, this.locale);
        }
        if (!this.timezone.equals("")) {
            output.writeString(16, this.timezone);
        }
        output.writeBool(17, this.debuggable);
        if (!this.model.equals("")) {
            output.writeString(18, this.model);
        }
        if (!this.manufacturer.equals("")) {
            output.writeString(19, this.manufacturer);
        }
        if (this.abiNames != null && this.abiNames.length > 0) {
            for (int i7 = 0; i7 < this.abiNames.length; i7++) {
                String element7 = this.abiNames[i7];
                if (element7 != null) {
                    output.writeString(20, element7);
                }
            }
        }
        if (this.sessionLimit != null) {
            output.writeMessage(21, this.sessionLimit);
        }
        // Only true is written, so false and absent are the same on the wire.
        if (this.enabled) {
            output.writeBool(22, this.enabled);
        }
        if (this.customSdks != null && this.customSdks.length > 0) {
            for (int i8 = 0; i8 < this.customSdks.length; i8++) {
                CustomSdk element8 = this.customSdks[i8];
                if (element8 != null) {
                    output.writeMessage(23, element8);
                }
            }
        }
        if (this.sessionConfig != null) {
            output.writeMessage(24, this.sessionConfig);
        }
        if (!this.appVersion.equals("")) {
            output.writeString(25, this.appVersion);
        }
        if (!this.osVersion.equals("")) {
            output.writeString(26, this.osVersion);
        }
        if (!this.kitVersion.equals("")) {
            output.writeString(27, this.kitVersion);
        }
        output.writeInt64(28, this.firstInstallTime);
        output.writeInt64(29, this.lastStartupTime);
        if (this.firstLaunch) {
            output.writeBool(30, this.firstLaunch);
        }
        if (!this.buildId.equals("")) {
            output.writeString(31, this.buildId);
        }
        if (this.dataRetention != null) {
            output.writeMessage(32, this.dataRetention);
        }
        if (this.batching != null) {
            output.writeMessage(33, this.batching);
        }
        if (this.clientSettings != null) {
            output.writeMessage(34, this.clientSettings);
        }
        // These two int32 values are always written, so the defaults 600 and 1 appear in every
        // serialized message.
        output.writeInt32(35, this.reportPeriod);
        output.writeInt32(36, this.maxRetries);
        if (this.networkConfig != null) {
            output.writeMessage(37, this.networkConfig);
        }
        if (this.eventConfig != null) {
            output.writeMessage(38, this.eventConfig);
        }
        if (this.crashConfig != null) {
            output.writeMessage(39, this.crashConfig);
        }
        output.writeString(40, this.proxyHost);
        if (this.sendPolicy != null) {
            output.writeMessage(41, this.sendPolicy);
        }
        if (this.limits != null) {
            output.writeMessage(42, this.limits);
        }
        if (this.anrConfig != null) {
            output.writeMessage(43, this.anrConfig);
        }
        if (!this.networkType.equals("")) {
            output.writeString(44, this.networkType);
        }
        if (this.retryPolicy != null) {
            output.writeMessage(45, this.retryPolicy);
        }
        if (this.exceptions != null && this.exceptions.length > 0) {
            for (int i9 = 0; i9 < this.exceptions.length; i9++) {
                String element9 = this.exceptions[i9];
                if (element9 != null) {
                    output.writeString(46, element9);
                }
            }
        }
        if (this.reservedNames != null && this.reservedNames.length > 0) {
            for (int i10 = 0; i10 < this.reservedNames.length; i10++) {
                String element10 = this.reservedNames[i10];
                if (element10 != null) {
                    output.writeString(47, element10);
                }
            }
        }
        // Calls the base hook last, just as computeSerializedSize starts from
        // super.computeSerializedSize(), so whatever the base class adds is counted and written
        // consistently.
        super.writeTo(output);
    }

    @Override
    public StartupResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 10 is field 1 with wire type 2, a length-delimited string.
                case 10:
                    this.packageName = input.readString();
                    continue;
                // Tag 24 is field 3 with wire type 0, a varint.
                case 24:
                    this.lastUpdateTime = input.readInt64();
                    continue;
                case 34:
                    // Counts how many consecutive entries carry this same tag, starting with the
                    // one whose tag was just read, then rewinds the input, so the array is grown
                    // once per run instead of once per element.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
                    int i = this.urls == null ? 0 : this.urls.length;
                    // The new array holds the old entries followed by the new run, so a second run
                    // of field 4 later in the input is appended rather than replacing the first.
                    String[] newArray = new String[(i + arrayLength)];
                    if (i != 0) {
                        System.arraycopy(this.urls, 0, newArray, 0, i);
                    }
                    // Every element but the last is followed by a readTag that consumes the next
                    // identical tag. The last element skips it, so the outer loop's readTag sees
                    // the following, different tag. Example: two existing urls and a run of three
                    // give an array of 5; indexes 2 and 3 consume a tag and index 4 does not.
                    while (true) {
                        int i2 = i;
                        if (i2 >= newArray.length - 1) {
                            newArray[i2] = input.readString();
                            this.urls = newArray;
                            break;
                        } else {
                            newArray[i2] = input.readString();
                            input.readTag();
                            i = i2 + 1;
                        }
                    }
                    continue;
                case 42:
                    this.uuid = input.readString();
                    continue;
                case 50:
                    this.deviceId = input.readString();
                    continue;
                case 58:
                    int arrayLength2 = WireFormatNano.getRepeatedFieldArrayLength(input, 58);
                    int i3 = this.filters == null ? 0 : this.filters.length;
                    String[] newArray2 = new String[(i3 + arrayLength2)];
                    if (i3 != 0) {
                        System.arraycopy(this.filters, 0, newArray2, 0, i3);
                    }
                    while (true) {
                        int i4 = i3;
                        if (i4 >= newArray2.length - 1) {
                            newArray2[i4] = input.readString();
                            this.filters = newArray2;
                            break;
                        } else {
                            newArray2[i4] = input.readString();
                            input.readTag();
                            i3 = i4 + 1;
                        }
                    }
                    continue;
                case 66:
                    int arrayLength3 = WireFormatNano.getRepeatedFieldArrayLength(input, 66);
                    int i5 = this.headers == null ? 0 : this.headers.length;
                    String[] newArray3 = new String[(i5 + arrayLength3)];
                    if (i5 != 0) {
                        System.arraycopy(this.headers, 0, newArray3, 0, i5);
                    }
                    while (true) {
                        int i6 = i5;
                        if (i6 >= newArray3.length - 1) {
                            newArray3[i6] = input.readString();
                            this.headers = newArray3;
                            break;
                        } else {
                            newArray3[i6] = input.readString();
                            input.readTag();
                            i5 = i6 + 1;
                        }
                    }
                    continue;
                case 74:
                    int arrayLength4 = WireFormatNano.getRepeatedFieldArrayLength(input, 74);
                    int i7 = this.ignoredHosts == null ? 0 : this.ignoredHosts.length;
                    String[] newArray4 = new String[(i7 + arrayLength4)];
                    if (i7 != 0) {
                        System.arraycopy(this.ignoredHosts, 0, newArray4, 0, i7);
                    }
                    while (true) {
                        int i8 = i7;
                        if (i8 >= newArray4.length - 1) {
                            newArray4[i8] = input.readString();
                            this.ignoredHosts = newArray4;
                            break;
                        } else {
                            newArray4[i8] = input.readString();
                            input.readTag();
                            i7 = i8 + 1;
                        }
                    }
                    continue;
                case 82:
                    // A second field 10 entry merges into the same FeatureFlags object instead of
                    // replacing it, so flags from both entries combine, with later values winning.
                    if (this.featureFlags == null) {
                        this.featureFlags = new FeatureFlags();
                    }
                    input.readMessage(this.featureFlags);
                    continue;
                // Same run-sizing as the string arrays, but each slot gets a fresh Policy.
                // readMessage reads the length prefix, limits the input to it, and lets that
                // Policy parse its own body.
                case 90:
                    int arrayLength5 = WireFormatNano.getRepeatedFieldArrayLength(input, 90);
                    int i9 = this.policies == null ? 0 : this.policies.length;
                    Policy[] newArray5 = new Policy[(i9 + arrayLength5)];
                    if (i9 != 0) {
                        System.arraycopy(this.policies, 0, newArray5, 0, i9);
                    }
                    while (true) {
                        int i10 = i9;
                        if (i10 >= newArray5.length - 1) {
                            newArray5[i10] = new Policy();
                            input.readMessage(newArray5[i10]);
                            this.policies = newArray5;
                            break;
                        } else {
                            newArray5[i10] = new Policy();
                            input.readMessage(newArray5[i10]);
                            input.readTag();
                            i9 = i10 + 1;
                        }
                    }
                    continue;
                case 98:
                    if (this.locationConfig == null) {
                        this.locationConfig = new LocationConfig();
                    }
                    input.readMessage(this.locationConfig);
                    continue;
                case 106:
                    if (this.wifiConfig == null) {
                        this.wifiConfig = new WifiConfig();
                    }
                    input.readMessage(this.wifiConfig);
                    continue;
                case 114:
                    int arrayLength6 = WireFormatNano.getRepeatedFieldArrayLength(input, 114);
                    int i11 = this.regions == null ? 0 : this.regions.length;
                    Region[] newArray6 = new Region[(i11 + arrayLength6)];
                    if (i11 != 0) {
                        System.arraycopy(this.regions, 0, newArray6, 0, i11);
                    }
                    while (true) {
                        int i12 = i11;
                        if (i12 >= newArray6.length - 1) {
                            newArray6[i12] = new Region();
                            input.readMessage(newArray6[i12]);
                            this.regions = newArray6;
                            break;
                        } else {
                            newArray6[i12] = new Region();
                            input.readMessage(newArray6[i12]);
                            input.readTag();
                            i11 = i12 + 1;
                        }
                    }
                    continue;
                case 122:
                    this.locale = input.readString();
                    continue;
                // From field 16 onward tags need two varint bytes. Tag 130 is field 16 with wire
                // type 2.
                case 130:
                    this.timezone = input.readString();
                    continue;
                // Tag 136 is field 17 as a varint, read as a boolean.
                case 136:
                    this.debuggable = input.readBool();
                    continue;
                case 146:
                    this.model = input.readString();
                    continue;
                case 154:
                    this.manufacturer = input.readString();
                    continue;
                case 162:
                    int arrayLength7 = WireFormatNano.getRepeatedFieldArrayLength(input, 162);
                    int i13 = this.abiNames == null ? 0 : this.abiNames.length;
                    String[] newArray7 = new String[(i13 + arrayLength7)];
                    if (i13 != 0) {
                        System.arraycopy(this.abiNames, 0, newArray7, 0, i13);
                    }
                    while (true) {
                        int i14 = i13;
                        if (i14 >= newArray7.length - 1) {
                            newArray7[i14] = input.readString();
                            this.abiNames = newArray7;
                            break;
                        } else {
                            newArray7[i14] = input.readString();
                            input.readTag();
                            i13 = i14 + 1;
                        }
                    }
                    continue;
                case 170:
                    if (this.sessionLimit == null) {
                        this.sessionLimit = new SessionLimit();
                    }
                    input.readMessage(this.sessionLimit);
                    continue;
                case 176:
                    this.enabled = input.readBool();
                    continue;
                case 186:
                    int arrayLength8 = WireFormatNano.getRepeatedFieldArrayLength(input, 186);
                    int i15 = this.customSdks == null ? 0 : this.customSdks.length;
                    CustomSdk[] newArray8 = new CustomSdk[(i15 + arrayLength8)];
                    if (i15 != 0) {
                        System.arraycopy(this.customSdks, 0, newArray8, 0, i15);
                    }
                    while (true) {
                        int i16 = i15;
                        if (i16 >= newArray8.length - 1) {
                            newArray8[i16] = new CustomSdk();
                            input.readMessage(newArray8[i16]);
                            this.customSdks = newArray8;
                            break;
                        } else {
                            newArray8[i16] = new CustomSdk();
                            input.readMessage(newArray8[i16]);
                            input.readTag();
                            i15 = i16 + 1;
                        }
                    }
                    continue;
                // Field 24 arrives as a Timeouts message, created once and merged into on repeats.
                case 194:
                    if (this.sessionConfig == null) {
                        this.sessionConfig = new Timeouts();
                    }
                    input.readMessage(this.sessionConfig);
                    continue;
                case 202:
                    this.appVersion = input.readString();
                    continue;
                case 210:
                    this.osVersion = input.readString();
                    continue;
                case 218:
                    this.kitVersion = input.readString();
                    continue;
                case 224:
                    this.firstInstallTime = input.readInt64();
                    continue;
                case 232:
                    this.lastStartupTime = input.readInt64();
                    continue;
                case 240:
                    this.firstLaunch = input.readBool();
                    continue;
                case 250:
                    this.buildId = input.readString();
                    continue;
                case 258:
                    if (this.dataRetention == null) {
                        this.dataRetention = new DataRetention();
                    }
                    input.readMessage(this.dataRetention);
                    continue;
                case 266:
                    if (this.batching == null) {
                        this.batching = new Batching();
                    }
                    input.readMessage(this.batching);
                    continue;
                case 274:
                    if (this.clientSettings == null) {
                        this.clientSettings = new SessionSettings();
                    }
                    input.readMessage(this.clientSettings);
                    continue;
                case 280:
                    this.reportPeriod = input.readInt32();
                    continue;
                case 288:
                    this.maxRetries = input.readInt32();
                    continue;
                case 298:
                    if (this.networkConfig == null) {
                        this.networkConfig = new Sampling();
                    }
                    input.readMessage(this.networkConfig);
                    continue;
                case 306:
                    if (this.eventConfig == null) {
                        this.eventConfig = new Features();
                    }
                    input.readMessage(this.eventConfig);
                    continue;
                // eventConfig, crashConfig and anrConfig share the Features type but are separate
                // instances, so merging one never touches the others.
                case 314:
                    if (this.crashConfig == null) {
                        this.crashConfig = new Features();
                    }
                    input.readMessage(this.crashConfig);
                    continue;
                // A later field 40 replaces the earlier text entirely, including the "null"
                // default.
                case 322:
                    this.proxyHost = input.readString();
                    continue;
                case 330:
                    if (this.sendPolicy == null) {
                        this.sendPolicy = new SendPolicy();
                    }
                    input.readMessage(this.sendPolicy);
                    continue;
                case 338:
                    if (this.limits == null) {
                        this.limits = new Limits();
                    }
                    input.readMessage(this.limits);
                    continue;
                case 346:
                    if (this.anrConfig == null) {
                        this.anrConfig = new Features();
                    }
                    input.readMessage(this.anrConfig);
                    continue;
                case 354:
                    this.networkType = input.readString();
                    continue;
                case 362:
                    if (this.retryPolicy == null) {
                        this.retryPolicy = new RetryPolicy();
                    }
                    input.readMessage(this.retryPolicy);
                    continue;
                // Tag 370 is field 46 with wire type 2, the exceptions list. It uses the same
                // append-and-consume-tags scheme as urls.
                case 370:
                    int arrayLength9 = WireFormatNano.getRepeatedFieldArrayLength(input, 370);
                    int i17 = this.exceptions == null ? 0 : this.exceptions.length;
                    String[] newArray9 = new String[(i17 + arrayLength9)];
                    if (i17 != 0) {
                        System.arraycopy(this.exceptions, 0, newArray9, 0, i17);
                    }
                    while (true) {
                        int i18 = i17;
                        if (i18 >= newArray9.length - 1) {
                            newArray9[i18] = input.readString();
                            this.exceptions = newArray9;
                            break;
                        } else {
                            newArray9[i18] = input.readString();
                            input.readTag();
                            i17 = i18 + 1;
                        }
                    }
                    continue;
                case 378:
                    int arrayLength10 = WireFormatNano.getRepeatedFieldArrayLength(input, 378);
                    int i19 = this.reservedNames == null ? 0 : this.reservedNames.length;
                    String[] newArray10 = new String[(i19 + arrayLength10)];
                    if (i19 != 0) {
                        System.arraycopy(this.reservedNames, 0, newArray10, 0, i19);
                    }
                    while (true) {
                        int i20 = i19;
                        if (i20 >= newArray10.length - 1) {
                            newArray10[i20] = input.readString();
                            this.reservedNames = newArray10;
                            break;
                        } else {
                            newArray10[i20] = input.readString();
                            input.readTag();
                            i19 = i20 + 1;
                        }
                    }
                    continue;
                // Any other tag, including field 2 or a known field with an unexpected wire type,
                // is skipped and its data is dropped rather than stored. parseUnknownField returns
                // false only for an end-group tag, which ends this message's parse.
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    /**
     * Parses a complete byte array into a fresh, cleared instance. Malformed input surfaces as
     * InvalidProtocolBufferNanoException instead of the plain IOException that mergeFrom declares.
     */
    public static StartupResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new StartupResponse(), data);
    }

    /**
     * The public field block follows. Its order has no effect on the wire, which is governed only
     * by the field numbers used in the methods above.
     */
    public long firstInstallTime;
    public DataRetention dataRetention;
    public Timeouts sessionConfig;
    public long lastUpdateTime;
    public SessionLimit sessionLimit;
    public LocationConfig locationConfig;
    public Limits limits;
    public String uuid;
    public String kitVersion;
    public boolean firstLaunch;
    public String model;
    public Sampling networkConfig;
    public String[] urls;
    public int maxRetries;
    public String[] exceptions;
    public Features anrConfig;
    public Policy[] policies;
    public boolean debuggable;
    public String appVersion;
    public String[] reservedNames;
    public String deviceId;
    public CustomSdk[] customSdks;
    public Batching batching;
    public String packageName;
    public RetryPolicy retryPolicy;
    public boolean enabled;
    public String[] ignoredHosts;
    public Features eventConfig;
    public String[] abiNames;
    public long lastStartupTime;
    public Features crashConfig;
    public String locale;
    public SessionSettings clientSettings;
    public String networkType;
    public int reportPeriod;
    public String[] filters;
    public String manufacturer;
    public Region[] regions;
    public String proxyHost;
    public String[] headers;
    public String buildId;
    public WifiConfig wifiConfig;
    public String timezone;
    public FeatureFlags featureFlags;
    public SendPolicy sendPolicy;
    public String osVersion;

    /**
     * Holds two int64 values that are always written, even at their defaults. Unlike Throttle and
     * Limits, there is no elision here.
     */
    public static final class DataRetention extends MessageNano {
        public long purgeSeconds;
        public long retentionSeconds;

        public DataRetention() {
            clear();
        }

        public DataRetention clear() {
            // Defaults restored on every clear. Because both fields are always written, these
            // values appear explicitly on the wire even when nobody has changed them.
            retentionSeconds = 86400L;
            purgeSeconds = 432000L;
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            // With the defaults, each value needs a three-byte varint plus a one-byte tag, so a
            // cleared DataRetention costs 8 bytes before its own length prefix.
            return super.computeSerializedSize()
                    + CodedOutputByteBufferNano.computeInt64Size(1, retentionSeconds)
                    + CodedOutputByteBufferNano.computeInt64Size(2, purgeSeconds);
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            output.writeInt64(1, retentionSeconds);
            output.writeInt64(2, purgeSeconds);
            super.writeTo(output);
        }

        @Override
        public DataRetention mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 8 is field 1 and tag 16 is field 2, both varints. The break leaves the
                    // switch and the loop reads the next tag.
                    case 8:
                        retentionSeconds = input.readInt64();
                        break;
                    case 16:
                        purgeSeconds = input.readInt64();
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
     * Pair of limits whose values are omitted on the wire while they equal the defaults set in
     * clear. SendPolicy uses it for both of its fields.
     */
    public static final class Throttle extends MessageNano {
        public int count;
        public long windowSeconds;

        public Throttle() {
            clear();
        }

        public Throttle clear() {
            // These defaults double as the elision markers in computeSerializedSize and writeTo,
            // so changing them here without changing those comparisons would make a default value
            // get written, or a non-default value get dropped.
            count = 100;
            windowSeconds = 60;
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Elision by default value: a count of 100 costs nothing, and reading back an empty
            // Throttle restores 100 through clear. Example: count 150 costs a one-byte tag plus a
            // two-byte varint, 3 bytes.
            if (this.count != 100) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.count);
            }
            // Returns early with the window included when it differs from 60. Example:
            // windowSeconds 120 adds 1 + 1 = 2 bytes.
            if (this.windowSeconds != 60) {
                return size + CodedOutputByteBufferNano.computeInt64Size(2, this.windowSeconds);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Uses the same comparisons as computeSerializedSize, so the size and the written
            // bytes agree.
            if (this.count != 100) {
                output.writeInt32(1, this.count);
            }
            if (this.windowSeconds != 60) {
                output.writeInt64(2, this.windowSeconds);
            }
            super.writeTo(output);
        }

        @Override
        public Throttle mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        // No range check: any int32 on the wire, including 100 itself, is stored
                        // as read.
                        this.count = input.readInt32();
                        break;
                    case 16:
                        this.windowSeconds = input.readInt64();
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
     * Wrapper around two optional nested messages, client and idSets. Either may be null, and a
     * null one is neither counted nor written.
     */
    public static final class Policy extends MessageNano {
        /**
         * Volatile so that a thread seeing a non-null reference also sees the finished zero-length
         * array behind it.
         */
        private static volatile Policy[] cachedEmpty;
        public ClientPolicy client;
        public Ids idSets;

        /**
         * Double-checked lazy creation of one shared empty array: the unsynchronized read avoids
         * locking once the array exists, and the second check inside the library-wide lock stops
         * two threads from each creating one.
         */
        public static Policy[] emptyArray() {
            if (cachedEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (cachedEmpty == null) {
                        cachedEmpty = new Policy[0];
                    }
                }
            }
            return cachedEmpty;
        }

        public Policy() {
            clear();
        }

        public Policy clear() {
            client = null;
            idSets = null;
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.client != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.client);
            }
            if (this.idSets != null) {
                return size + CodedOutputByteBufferNano.computeMessageSize(2, this.idSets);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.client != null) {
                output.writeMessage(1, this.client);
            }
            if (this.idSets != null) {
                output.writeMessage(2, this.idSets);
            }
            super.writeTo(output);
        }

        @Override
        public Policy mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        // The nested message is created only on first sight and reused afterwards,
                        // so two field 1 entries merge into one ClientPolicy.
                        if (this.client == null) {
                            this.client = new ClientPolicy();
                        }
                        input.readMessage(this.client);
                        break;
                    case 18:
                        if (this.idSets == null) {
                            this.idSets = new Ids();
                        }
                        input.readMessage(this.idSets);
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
         * Two repeated int32 lists written unpacked but accepted in packed form too. On reading,
         * ids keeps only values 0 to 4 and types only 0 to 3; writing performs no such check.
         */
        public static final class Ids extends MessageNano {
            public int[] ids;
            public int[] types;

            public Ids() {
                clear();
            }

            public Ids clear() {
                // Both start as the library's shared empty int array rather than null, so the
                // length checks skip them.
                ids = WireFormatNano.EMPTY_INT_ARRAY;
                types = WireFormatNano.EMPTY_INT_ARRAY;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                // Each element costs its varint size plus one tag byte, since fields 1 and 2 have
                // one-byte tags. Example: ids {1, 4} costs (1+1) + (1+1) = 4 bytes. A negative
                // element would cost ten varint bytes.
                if (this.ids != null && this.ids.length > 0) {
                    int dataSize = 0;
                    for (int computeInt32SizeNoTag : this.ids) {
                        dataSize += CodedOutputByteBufferNano.computeInt32SizeNoTag(computeInt32SizeNoTag);
                    }
                    size = size + dataSize + (this.ids.length * 1);
                }
                if (this.types != null && this.types.length > 0) {
                    int dataSize2 = 0;
                    for (int computeInt32SizeNoTag2 : this.types) {
                        dataSize2 += CodedOutputByteBufferNano.computeInt32SizeNoTag(computeInt32SizeNoTag2);
                    }
                    return size + dataSize2 + (this.types.length * 1);
                }
                return size;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                // Unpacked output: every value carries its own field tag. mergeFrom also handles
                // the packed form under tags 10 and 18, so input from either encoding parses.
                if (this.ids != null && this.ids.length > 0) {
                    for (int i : this.ids) {
                        output.writeInt32(1, i);
                    }
                }
                if (this.types != null && this.types.length > 0) {
                    for (int i2 : this.types) {
                        output.writeInt32(2, i2);
                    }
                }
                super.writeTo(output);
            }

            @Override
            public Ids mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        case 8:
                            // Tag 8 is field 1 as a single varint. The run count sizes a scratch
                            // array before any filtering happens.
                            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 8);
                            int[] newArray = new int[arrayLength];
                            int i = 0;
                            for (int i2 = 0; i2 < arrayLength; i2++) {
                                // The first element's tag was already consumed by the outer loop,
                                // so a tag is read only before the second and later elements.
                                if (i2 != 0) {
                                    input.readTag();
                                }
                                int value = input.readInt32();
                                // Only values 0 to 4 are kept, and anything else is dropped
                                // silently. Example: a run of {1, 7, 3} stores 1 and 3 and leaves
                                // i at 2, so the scratch array's last slot is never filled.
                                switch (value) {
                                    case 0:
                                    case 1:
                                    case 2:
                                    case 3:
                                    case 4:
                                        int i3 = i;
                                        i = i3 + 1;
                                        newArray[i3] = value;
                                        break;
                                }
                            }
                            // When every value in the run was rejected, ids is left exactly as it
                            // was.
                            if (i != 0) {
                                int i4 = this.ids == null ? 0 : this.ids.length;
                                // The scratch array is adopted directly only when nothing existed
                                // before and nothing was dropped. Otherwise the kept prefix is
                                // copied after the old entries. Example: with no old ids, {1, 7,
                                // 3} yields a new two-element array {1, 3}.
                                if (i4 == 0 && i == arrayLength) {
                                    this.ids = newArray;
                                    break;
                                } else {
                                    int[] newArray2 = new int[(i4 + i)];
                                    if (i4 != 0) {
                                        System.arraycopy(this.ids, 0, newArray2, 0, i4);
                                    }
                                    System.arraycopy(newArray, 0, newArray2, i4, i);
                                    this.ids = newArray2;
                                    break;
                                }
                            } else {
                                break;
                            }
                        // Tag 10 is field 1 with wire type 2, the packed form: a byte length
                        // followed by back-to-back varints.
                        case 10:
                            // The limit confines reading to the packed bytes. getBytesUntilLimit
                            // then counts down to zero at the end of the list.
                            int limit = input.pushLimit(input.readRawVarint32());
                            int start = input.getPosition();
                            int arrayLength2 = 0;
                            // First pass: counts only the accepted values, so the final array is
                            // allocated at its exact size.
                            while (input.getBytesUntilLimit() > 0) {
                                switch (input.readInt32()) {
                                    case 0:
                                    case 1:
                                    case 2:
                                    case 3:
                                    case 4:
                                        arrayLength2++;
                                        break;
                                }
                            }
                            // The second pass rewinds to the first value and stores only accepted
                            // values after the old entries. When nothing was accepted, no rewind
                            // is needed because the first pass already read up to the limit.
                            if (arrayLength2 != 0) {
                                input.rewindToPosition(start);
                                int i5 = this.ids == null ? 0 : this.ids.length;
                                int[] newArray3 = new int[(i5 + arrayLength2)];
                                if (i5 != 0) {
                                    System.arraycopy(this.ids, 0, newArray3, 0, i5);
                                }
                                while (input.getBytesUntilLimit() > 0) {
                                    int value2 = input.readInt32();
                                    switch (value2) {
                                        case 0:
                                        case 1:
                                        case 2:
                                        case 3:
                                        case 4:
                                            int i6 = i5;
                                            i5 = i6 + 1;
                                            newArray3[i6] = value2;
                                            break;
                                    }
                                }
                                this.ids = newArray3;
                            }
                            // Restores the enclosing limit, so the outer loop continues with the
                            // rest of this Ids message.
                            input.popLimit(limit);
                            break;
                        case 16:
                            // Tag 16 is field 2, types, in unpacked form. It follows the same
                            // steps as ids but accepts only 0 to 3, so 4 is dropped here while it
                            // is kept for ids.
                            int arrayLength3 = WireFormatNano.getRepeatedFieldArrayLength(input, 16);
                            int[] newArray4 = new int[arrayLength3];
                            int i7 = 0;
                            for (int i8 = 0; i8 < arrayLength3; i8++) {
                                if (i8 != 0) {
                                    input.readTag();
                                }
                                int value3 = input.readInt32();
                                switch (value3) {
                                    case 0:
                                    case 1:
                                    case 2:
                                    case 3:
                                        int i9 = i7;
                                        i7 = i9 + 1;
                                        newArray4[i9] = value3;
                                        break;
                                }
                            }
                            if (i7 != 0) {
                                int i10 = this.types == null ? 0 : this.types.length;
                                if (i10 == 0 && i7 == arrayLength3) {
                                    this.types = newArray4;
                                    break;
                                } else {
                                    int[] newArray5 = new int[(i10 + i7)];
                                    if (i10 != 0) {
                                        System.arraycopy(this.types, 0, newArray5, 0, i10);
                                    }
                                    System.arraycopy(newArray4, 0, newArray5, i10, i7);
                                    this.types = newArray5;
                                    break;
                                }
                            } else {
                                break;
                            }
                        // Tag 18 is the packed form of types: the same two passes as tag 10, with
                        // the narrower 0 to 3 range.
                        case 18:
                            int limit2 = input.pushLimit(input.readRawVarint32());
                            int start2 = input.getPosition();
                            int arrayLength4 = 0;
                            while (input.getBytesUntilLimit() > 0) {
                                switch (input.readInt32()) {
                                    case 0:
                                    case 1:
                                    case 2:
                                    case 3:
                                        arrayLength4++;
                                        break;
                                }
                            }
                            if (arrayLength4 != 0) {
                                input.rewindToPosition(start2);
                                int i11 = this.types == null ? 0 : this.types.length;
                                int[] newArray6 = new int[(i11 + arrayLength4)];
                                if (i11 != 0) {
                                    System.arraycopy(this.types, 0, newArray6, 0, i11);
                                }
                                while (input.getBytesUntilLimit() > 0) {
                                    int value4 = input.readInt32();
                                    switch (value4) {
                                        case 0:
                                        case 1:
                                        case 2:
                                        case 3:
                                            int i12 = i11;
                                            i11 = i12 + 1;
                                            newArray6[i12] = value4;
                                            break;
                                    }
                                }
                                this.types = newArray6;
                            }
                            input.popLimit(limit2);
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
         * Mix of always-written scalars and four optional Schedule messages plus an optional
         * Thresholds message. Non-default and default scalars are both emitted, so a reader always
         * sees explicit values for fields 1 to 9 and 13.
         */
        public static final class ClientPolicy extends MessageNano {
            public boolean allowCache;
            public int batchSize;
            public long delayMs;
            public Schedule fallback;
            public Schedule primary;
            public float ratio;
            public int retries;
            public Schedule secondary;
            public boolean strict;
            public boolean sync;
            public Schedule tertiary;
            public int threshold;
            public Thresholds thresholds;
            public long timeoutMs;
            public long maxAgeMs;

            public ClientPolicy() {
                clear();
            }

            public ClientPolicy clear() {
                timeoutMs = 5000;
                ratio = 10.0f;
                retries = 20;
                batchSize = 200;
                delayMs = 60000;
                threshold = 10000;
                strict = false;
                allowCache = false;
                sync = true;
                maxAgeMs = 60000;
                primary = null;
                secondary = null;
                tertiary = null;
                fallback = null;
                thresholds = null;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                // All nine leading scalars are counted without conditions. With defaults:
                // timeoutMs 3, ratio 5 (a float is four fixed bytes plus a tag), retries 2,
                // batchSize 3, delayMs 4, threshold 3, strict 2, allowCache 2, maxAgeMs 4, so 28
                // bytes.
                int size = super.computeSerializedSize() + CodedOutputByteBufferNano.computeInt64Size(1, timeoutMs) + CodedOutputByteBufferNano.computeFloatSize(2, ratio) + CodedOutputByteBufferNano.computeInt32Size(3, retries) + CodedOutputByteBufferNano.computeInt32Size(4, batchSize) + CodedOutputByteBufferNano.computeInt64Size(5, delayMs) + CodedOutputByteBufferNano.computeInt32Size(6, threshold) + CodedOutputByteBufferNano.computeBoolSize(7, strict) + CodedOutputByteBufferNano.computeBoolSize(8, allowCache) + CodedOutputByteBufferNano.computeInt64Size(9, maxAgeMs);
                if (primary != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(10, primary);
                }
                if (secondary != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(11, secondary);
                }
                if (tertiary != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(12, tertiary);
                }
                // sync is counted unconditionally. Adding its 2 bytes, a cleared ClientPolicy with
                // no nested messages totals 30 bytes.
                int size2 = size + CodedOutputByteBufferNano.computeBoolSize(13, sync);
                if (fallback != null) {
                    size2 += CodedOutputByteBufferNano.computeMessageSize(14, fallback);
                }
                if (thresholds != null) {
                    return size2 + CodedOutputByteBufferNano.computeMessageSize(15, thresholds);
                }
                return size2;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                // Written in field-number order 1 to 15, with sync placed between tertiary and
                // fallback to keep that order.
                output.writeInt64(1, timeoutMs);
                output.writeFloat(2, ratio);
                output.writeInt32(3, retries);
                output.writeInt32(4, batchSize);
                output.writeInt64(5, delayMs);
                output.writeInt32(6, threshold);
                output.writeBool(7, strict);
                output.writeBool(8, allowCache);
                output.writeInt64(9, maxAgeMs);
                if (primary != null) {
                    output.writeMessage(10, primary);
                }
                if (secondary != null) {
                    output.writeMessage(11, secondary);
                }
                if (tertiary != null) {
                    output.writeMessage(12, tertiary);
                }
                output.writeBool(13, sync);
                if (fallback != null) {
                    output.writeMessage(14, fallback);
                }
                if (thresholds != null) {
                    output.writeMessage(15, thresholds);
                }
                super.writeTo(output);
            }

            @Override
            public ClientPolicy mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        case 8:
                            timeoutMs = input.readInt64();
                            break;
                        // Tag 21 is field 2 with wire type 5, a fixed four-byte value, hence
                        // readFloat rather than a varint read.
                        case 21:
                            ratio = input.readFloat();
                            break;
                        case 24:
                            retries = input.readInt32();
                            break;
                        case 32:
                            batchSize = input.readInt32();
                            break;
                        case 40:
                            delayMs = input.readInt64();
                            break;
                        case 48:
                            threshold = input.readInt32();
                            break;
                        case 56:
                            strict = input.readBool();
                            break;
                        case 64:
                            allowCache = input.readBool();
                            break;
                        case 72:
                            maxAgeMs = input.readInt64();
                            break;
                        case 82:
                            // primary, secondary, tertiary and fallback are all Schedule but
                            // separate instances, each created on first sight and merged into on
                            // repeats.
                            if (primary == null) {
                                primary = new Schedule();
                            }
                            input.readMessage(primary);
                            break;
                        case 90:
                            if (secondary == null) {
                                secondary = new Schedule();
                            }
                            input.readMessage(secondary);
                            break;
                        case 98:
                            if (tertiary == null) {
                                tertiary = new Schedule();
                            }
                            input.readMessage(tertiary);
                            break;
                        // Tag 104 is field 13 as a varint.
                        case 104:
                            sync = input.readBool();
                            break;
                        case 114:
                            if (fallback == null) {
                                fallback = new Schedule();
                            }
                            input.readMessage(fallback);
                            break;
                        case 122:
                            if (thresholds == null) {
                                thresholds = new Thresholds();
                            }
                            input.readMessage(thresholds);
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
             * Two always-written flags plus an optional Range. enabled defaults to true, so its
             * false value is what actually carries information when it is set.
             */
            public static final class Schedule extends MessageNano {
                public boolean enabled;
                public Range range;
                public boolean repeat;

                public Schedule() {
                    clear();
                }

                public Schedule clear() {
                    enabled = true;
                    repeat = false;
                    range = null;
                    cachedSize = -1;
                    return this;
                }

                @Override
                protected int computeSerializedSize() {
                    // A cleared Schedule with no range costs 2 + 2 = 4 bytes. A present range adds
                    // its tag, length prefix and body.
                    int size = super.computeSerializedSize() + CodedOutputByteBufferNano.computeBoolSize(1, enabled) + CodedOutputByteBufferNano.computeBoolSize(2, repeat);
                    if (range != null) {
                        return size + CodedOutputByteBufferNano.computeMessageSize(3, range);
                    }
                    return size;
                }

                @Override
                public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                    output.writeBool(1, enabled);
                    output.writeBool(2, repeat);
                    if (range != null) {
                        output.writeMessage(3, range);
                    }
                    super.writeTo(output);
                }

                @Override
                public Schedule mergeFrom(CodedInputByteBufferNano input) throws IOException {
                    while (true) {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                return this;
                            case 8:
                                enabled = input.readBool();
                                break;
                            case 16:
                                repeat = input.readBool();
                                break;
                            case 26:
                                if (range == null) {
                                    range = new Range();
                                }
                                input.readMessage(range);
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
                 * Pair of int64 values that are always written, 4 bytes when both are zero. No
                 * ordering between from and to is enforced by this code.
                 */
                public static final class Range extends MessageNano {
                    public long from;
                    public long to;

                    public Range() {
                        clear();
                    }

                    public Range clear() {
                        from = 0;
                        to = 0;
                        cachedSize = -1;
                        return this;
                    }

                    @Override
                    protected int computeSerializedSize() {
                        return super.computeSerializedSize() + CodedOutputByteBufferNano.computeInt64Size(1, from) + CodedOutputByteBufferNano.computeInt64Size(2, to);
                    }

                    @Override
                    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                        output.writeInt64(1, from);
                        output.writeInt64(2, to);
                        super.writeTo(output);
                    }

                    @Override
                    public Range mergeFrom(CodedInputByteBufferNano input) throws IOException {
                        while (true) {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    return this;
                                case 8:
                                    from = input.readInt64();
                                    break;
                                case 16:
                                    to = input.readInt64();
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

            /**
             * Same shape as Schedule: two always-written flags, enabled defaulting to true, plus
             * an optional Window message.
             */
            public static final class Thresholds extends MessageNano {
                public boolean enabled;
                public boolean verbose;
                public Window window;

                public Thresholds() {
                    clear();
                }

                public Thresholds clear() {
                    enabled = true;
                    verbose = false;
                    window = null;
                    cachedSize = -1;
                    return this;
                }

                @Override
                protected int computeSerializedSize() {
                    int size = super.computeSerializedSize() + CodedOutputByteBufferNano.computeBoolSize(1, enabled) + CodedOutputByteBufferNano.computeBoolSize(2, verbose);
                    if (window != null) {
                        return size + CodedOutputByteBufferNano.computeMessageSize(3, window);
                    }
                    return size;
                }

                @Override
                public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                    output.writeBool(1, enabled);
                    output.writeBool(2, verbose);
                    if (window != null) {
                        output.writeMessage(3, window);
                    }
                    super.writeTo(output);
                }

                @Override
                public Thresholds mergeFrom(CodedInputByteBufferNano input) throws IOException {
                    while (true) {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                return this;
                            case 8:
                                enabled = input.readBool();
                                break;
                            case 16:
                                verbose = input.readBool();
                                break;
                            case 26:
                                if (window == null) {
                                    window = new Window();
                                }
                                input.readMessage(window);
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
                 * Two int64 values and one int32 level, all always written. A cleared Window costs
                 * 2 + 2 + 2 = 6 bytes.
                 */
                public static final class Window extends MessageNano {
                    public long endMs;
                    public int level;
                    public long startMs;

                    public Window() {
                        clear();
                    }

                    public Window clear() {
                        startMs = 0;
                        endMs = 0;
                        level = 0;
                        cachedSize = -1;
                        return this;
                    }

                    @Override
                    protected int computeSerializedSize() {
                        return super.computeSerializedSize() + CodedOutputByteBufferNano.computeInt64Size(1, startMs) + CodedOutputByteBufferNano.computeInt64Size(2, endMs) + CodedOutputByteBufferNano.computeInt32Size(3, level);
                    }

                    @Override
                    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                        output.writeInt64(1, startMs);
                        output.writeInt64(2, endMs);
                        output.writeInt32(3, level);
                        super.writeTo(output);
                    }

                    @Override
                    public Window mergeFrom(CodedInputByteBufferNano input) throws IOException {
                        while (true) {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    return this;
                                case 8:
                                    startMs = input.readInt64();
                                    break;
                                case 16:
                                    endMs = input.readInt64();
                                    break;
                                case 24:
                                    // Only levels 0 to 3 are stored. Any other value is read and
                                    // discarded, leaving level unchanged, so a 7 after a 2 leaves
                                    // 2 in place.
                                    int value = input.readInt32();
                                    switch (value) {
                                        case 0:
                                        case 1:
                                        case 2:
                                        case 3:
                                            level = value;
                                            break;
                                    }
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
    }

    /**
     * Four int64 limits, each omitted from the wire while it equals 10000. A cleared Limits
     * therefore serializes to zero bytes of its own.
     */
    public static final class Limits extends MessageNano {
        public long byteLimit;
        public long countLimit;
        public long eventLimit;
        public long timeLimit;

        public Limits() {
            clear();
        }

        public Limits clear() {
            eventLimit = 10000;
            byteLimit = 10000;
            countLimit = 10000;
            timeLimit = 10000;
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Example: eventLimit 20000 needs a three-byte varint plus a one-byte tag, 4 bytes.
            // Setting it back to exactly 10000 drops it from the output again.
            if (this.eventLimit != 10000) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.eventLimit);
            }
            if (this.byteLimit != 10000) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, this.byteLimit);
            }
            if (this.countLimit != 10000) {
                size += CodedOutputByteBufferNano.computeInt64Size(3, this.countLimit);
            }
            if (this.timeLimit != 10000) {
                return size + CodedOutputByteBufferNano.computeInt64Size(4, this.timeLimit);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.eventLimit != 10000) {
                output.writeInt64(1, this.eventLimit);
            }
            if (this.byteLimit != 10000) {
                output.writeInt64(2, this.byteLimit);
            }
            if (this.countLimit != 10000) {
                output.writeInt64(3, this.countLimit);
            }
            if (this.timeLimit != 10000) {
                output.writeInt64(4, this.timeLimit);
            }
            super.writeTo(output);
        }

        @Override
        public Limits mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        this.eventLimit = input.readInt64();
                        break;
                    case 16:
                        this.byteLimit = input.readInt64();
                        break;
                    case 24:
                        this.countLimit = input.readInt64();
                        break;
                    case 32:
                        this.timeLimit = input.readInt64();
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
     * Four int64 values, each elided while equal to its clear default. A cleared Timeouts
     * serializes to nothing, and reading nothing restores the same defaults.
     */
    public static final class Timeouts extends MessageNano {
        public long minInterval;
        public long period;
        public long resetInterval;
        public long ttl;

        public Timeouts() {
            clear();
        }

        public Timeouts clear() {
            ttl = 432000000;
            period = 86400000;
            minInterval = 10000;
            resetInterval = 3600000;
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Each comparison literal must stay equal to the value clear assigns. If they drift
            // apart, a default would either be written or a real value would be silently dropped.
            if (this.ttl != 432000000) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.ttl);
            }
            if (this.period != 86400000) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, this.period);
            }
            if (this.minInterval != 10000) {
                size += CodedOutputByteBufferNano.computeInt64Size(3, this.minInterval);
            }
            if (this.resetInterval != 3600000) {
                return size + CodedOutputByteBufferNano.computeInt64Size(4, this.resetInterval);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.ttl != 432000000) {
                output.writeInt64(1, this.ttl);
            }
            if (this.period != 86400000) {
                output.writeInt64(2, this.period);
            }
            if (this.minInterval != 10000) {
                output.writeInt64(3, this.minInterval);
            }
            if (this.resetInterval != 3600000) {
                output.writeInt64(4, this.resetInterval);
            }
            super.writeTo(output);
        }

        @Override
        public Timeouts mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        this.ttl = input.readInt64();
                        break;
                    case 16:
                        this.period = input.readInt64();
                        break;
                    case 24:
                        this.minInterval = input.readInt64();
                        break;
                    case 32:
                        this.resetInterval = input.readInt64();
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
     * A typed string entry used in repeated form by Features and Sampling. Both fields are always
     * written; value must not be null.
     */
    public static final class Rule extends MessageNano {
        private static volatile Rule[] cachedEmpty;
        public int type;
        public String value;

        public static Rule[] emptyArray() {
            if (cachedEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (cachedEmpty == null) {
                        cachedEmpty = new Rule[0];
                    }
                }
            }
            return cachedEmpty;
        }

        public Rule() {
            clear();
        }

        public Rule clear() {
            type = 0;
            value = "";
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            // A cleared Rule costs 2 bytes for type 0 plus 2 bytes for an empty value, 4 in total.
            return super.computeSerializedSize() + CodedOutputByteBufferNano.computeInt32Size(1, this.type) + CodedOutputByteBufferNano.computeStringSize(2, this.value);
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            output.writeInt32(1, this.type);
            output.writeString(2, this.value);
            super.writeTo(output);
        }

        @Override
        public Rule mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        // Only types 0 to 3 are stored. Any other value is consumed and ignored,
                        // so type keeps its previous value.
                        int value2 = input.readInt32();
                        switch (value2) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                                this.type = value2;
                                break;
                        }
                        break;
                    case 18:
                        this.value = input.readString();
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
     * Three always-written strings, a repeated RegionEntry list, an int64 and an unpacked int list
     * whose reader keeps only the values 1 and 2.
     */
    public static final class Region extends MessageNano {
        private static volatile Region[] cachedEmpty;
        public String code;
        public RegionEntry[] entries;
        public int[] ids;
        public String parent;
        public String regionName;
        public long updatedAt;

        /**
         * Key and value pair, both always written even when empty, so an empty entry still costs 4
         * bytes.
         */
        public static final class RegionEntry extends MessageNano {
            private static volatile RegionEntry[] cachedEmpty;
            public String key;
            public String value;

            public static RegionEntry[] emptyArray() {
                if (cachedEmpty == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (cachedEmpty == null) {
                            cachedEmpty = new RegionEntry[0];
                        }
                    }
                }
                return cachedEmpty;
            }

            public RegionEntry() {
                clear();
            }

            public RegionEntry clear() {
                key = "";
                value = "";
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                return super.computeSerializedSize() + CodedOutputByteBufferNano.computeStringSize(1, this.key) + CodedOutputByteBufferNano.computeStringSize(2, this.value);
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                output.writeString(1, this.key);
                output.writeString(2, this.value);
                super.writeTo(output);
            }

            @Override
            public RegionEntry mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        case 10:
                            this.key = input.readString();
                            break;
                        case 18:
                            this.value = input.readString();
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

        public static Region[] emptyArray() {
            if (cachedEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (cachedEmpty == null) {
                        cachedEmpty = new Region[0];
                    }
                }
            }
            return cachedEmpty;
        }

        public Region() {
            clear();
        }

        public Region clear() {
            // Strings start empty, and the string fields must stay non-null because they are
            // written without checks.
            code = "";
            regionName = "";
            parent = "";
            entries = RegionEntry.emptyArray();
            updatedAt = 0;
            ids = WireFormatNano.EMPTY_INT_ARRAY;
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            // The three strings are counted unconditionally: a cleared Region costs 2 bytes each
            // for them plus 2 for updatedAt, 8 bytes in total.
            int size = super.computeSerializedSize() + CodedOutputByteBufferNano.computeStringSize(1, this.code) + CodedOutputByteBufferNano.computeStringSize(2, this.regionName) + CodedOutputByteBufferNano.computeStringSize(3, this.parent);
            if (this.entries != null && this.entries.length > 0) {
                for (int i = 0; i < this.entries.length; i++) {
                    RegionEntry element = this.entries[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(4, element);
                    }
                }
            }
            int size2 = size + CodedOutputByteBufferNano.computeInt64Size(5, this.updatedAt);
            // ids is field 6 with a one-byte tag, so each element adds its varint size plus 1.
            // Writing does not filter, so a 0 written here is dropped when read back.
            if (this.ids != null && this.ids.length > 0) {
                int dataSize = 0;
                for (int computeInt32SizeNoTag : this.ids) {
                    dataSize += CodedOutputByteBufferNano.computeInt32SizeNoTag(computeInt32SizeNoTag);
                }
                return size2 + dataSize + (this.ids.length * 1);
            }
            return size2;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            output.writeString(1, this.code);
            output.writeString(2, this.regionName);
            output.writeString(3, this.parent);
            if (this.entries != null && this.entries.length > 0) {
                for (int i = 0; i < this.entries.length; i++) {
                    RegionEntry element = this.entries[i];
                    if (element != null) {
                        output.writeMessage(4, element);
                    }
                }
            }
            output.writeInt64(5, this.updatedAt);
            if (this.ids != null && this.ids.length > 0) {
                for (int i2 : this.ids) {
                    output.writeInt32(6, i2);
                }
            }
            super.writeTo(output);
        }

        @Override
        public Region mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        this.code = input.readString();
                        break;
                    case 18:
                        this.regionName = input.readString();
                        break;
                    case 26:
                        this.parent = input.readString();
                        break;
                    case 34:
                        // Tag 34 is field 4, entries. It uses the same grow-once-per-run scheme as
                        // the outer message's repeated fields, with a fresh RegionEntry per slot.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
                        int i = this.entries == null ? 0 : this.entries.length;
                        RegionEntry[] newArray = new RegionEntry[(i + arrayLength)];
                        if (i != 0) {
                            System.arraycopy(this.entries, 0, newArray, 0, i);
                        }
                        while (true) {
                            int i2 = i;
                            if (i2 >= newArray.length - 1) {
                                newArray[i2] = new RegionEntry();
                                input.readMessage(newArray[i2]);
                                this.entries = newArray;
                                break;
                            } else {
                                newArray[i2] = new RegionEntry();
                                input.readMessage(newArray[i2]);
                                input.readTag();
                                i = i2 + 1;
                            }
                        }
                        break;
                    case 40:
                        this.updatedAt = input.readInt64();
                        break;
                    case 48:
                        // Tag 48 is field 6 in unpacked form. Only 1 and 2 are kept. Example: a
                        // run {0, 1, 2} keeps two values, and because 2 differs from the run
                        // length 3, the kept pair is copied into a new array.
                        int arrayLength2 = WireFormatNano.getRepeatedFieldArrayLength(input, 48);
                        int[] newArray2 = new int[arrayLength2];
                        int i3 = 0;
                        for (int i4 = 0; i4 < arrayLength2; i4++) {
                            if (i4 != 0) {
                                input.readTag();
                            }
                            int value = input.readInt32();
                            switch (value) {
                                case 1:
                                case 2:
                                    int i5 = i3;
                                    i3 = i5 + 1;
                                    newArray2[i5] = value;
                                    break;
                            }
                        }
                        if (i3 != 0) {
                            int i6 = this.ids == null ? 0 : this.ids.length;
                            // The scratch array is adopted directly only when ids was empty and
                            // every value in the run was accepted.
                            if (i6 == 0 && i3 == arrayLength2) {
                                this.ids = newArray2;
                            } else {
                                int[] newArray3 = new int[(i6 + i3)];
                                if (i6 != 0) {
                                    System.arraycopy(this.ids, 0, newArray3, 0, i6);
                                }
                                System.arraycopy(newArray2, 0, newArray3, i6, i3);
                                this.ids = newArray3;
                            }
                        }
                        break;
                    // Tag 50 is the packed form of field 6: count the accepted values within the
                    // limit, rewind, then fill.
                    case 50:
                        int limit = input.pushLimit(input.readRawVarint32());
                        int start = input.getPosition();
                        int arrayLength3 = 0;
                        while (input.getBytesUntilLimit() > 0) {
                            switch (input.readInt32()) {
                                case 1:
                                case 2:
                                    arrayLength3++;
                                    break;
                            }
                        }
                        if (arrayLength3 != 0) {
                            input.rewindToPosition(start);
                            int i7 = this.ids == null ? 0 : this.ids.length;
                            int[] newArray4 = new int[(i7 + arrayLength3)];
                            if (i7 != 0) {
                                System.arraycopy(this.ids, 0, newArray4, 0, i7);
                            }
                            while (input.getBytesUntilLimit() > 0) {
                                int value2 = input.readInt32();
                                switch (value2) {
                                    case 1:
                                    case 2:
                                        int i8 = i7;
                                        i7 = i8 + 1;
                                        newArray4[i8] = value2;
                                        break;
                                }
                            }
                            this.ids = newArray4;
                        }
                        // Pops the packed-list limit even when nothing was accepted, so later
                        // fields of this Region are still read.
                        input.popLimit(limit);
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
     * Collection switches and size caps shared by eventConfig, crashConfig and anrConfig. Every
     * scalar is always written, and the repeated Rule list sits between field 12 and the final
     * verbose flag.
     */
    public static final class Features extends MessageNano {
        public boolean collectLocation;
        public boolean collectWifi;
        public boolean collectCells;
        public boolean collectSensors;
        public int maxEvents;
        public int maxSessions;
        public int maxTasks;
        public int maxBytes;
        public boolean collectDebug;
        public boolean reportOnLaunch;
        public boolean useProxy;
        public boolean sendOnExit;
        public Rule[] rules;
        public boolean verbose;

        public Features() {
            clear();
        }

        public Features clear() {
            // The first four switches default to true and the caps to fixed counts. Since all of
            // them are always written, a reader always receives explicit values.
            collectLocation = true;
            collectWifi = true;
            collectCells = true;
            collectSensors = true;
            maxEvents = 10000;
            maxSessions = 1000;
            maxTasks = 1000;
            maxBytes = 200000;
            this.collectDebug = false;
            this.reportOnLaunch = false;
            this.useProxy = false;
            this.sendOnExit = false;
            rules = Rule.emptyArray();
            this.verbose = false;
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            // All twelve leading scalars are counted unconditionally. With defaults: four bools at
            // 2 bytes each, maxEvents 3, maxSessions 3, maxTasks 3, maxBytes 4 (200000 needs three
            // varint bytes), then four more bools at 2 each, for 29 bytes.
            int size = super.computeSerializedSize() + CodedOutputByteBufferNano.computeBoolSize(1, this.collectLocation) + CodedOutputByteBufferNano.computeBoolSize(2, this.collectWifi) + CodedOutputByteBufferNano.computeBoolSize(3, this.collectCells) + CodedOutputByteBufferNano.computeBoolSize(4, this.collectSensors) + CodedOutputByteBufferNano.computeInt32Size(5, this.maxEvents) + CodedOutputByteBufferNano.computeInt32Size(6, this.maxSessions) + CodedOutputByteBufferNano.computeInt32Size(7, this.maxTasks) + CodedOutputByteBufferNano.computeInt32Size(8, this.maxBytes) + CodedOutputByteBufferNano.computeBoolSize(9, this.collectDebug) + CodedOutputByteBufferNano.computeBoolSize(10, this.reportOnLaunch) + CodedOutputByteBufferNano.computeBoolSize(11, this.useProxy) + CodedOutputByteBufferNano.computeBoolSize(12, this.sendOnExit);
            if (this.rules != null && this.rules.length > 0) {
                for (int i = 0; i < this.rules.length; i++) {
                    Rule element = this.rules[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(13, element);
                    }
                }
            }
            // verbose (field 14) comes after the rules, matching the write order. A cleared
            // Features with no rules totals 29 + 2 = 31 bytes.
            return size + CodedOutputByteBufferNano.computeBoolSize(14, this.verbose);
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            output.writeBool(1, this.collectLocation);
            output.writeBool(2, this.collectWifi);
            output.writeBool(3, this.collectCells);
            output.writeBool(4, this.collectSensors);
            output.writeInt32(5, this.maxEvents);
            output.writeInt32(6, this.maxSessions);
            output.writeInt32(7, this.maxTasks);
            output.writeInt32(8, this.maxBytes);
            output.writeBool(9, this.collectDebug);
            output.writeBool(10, this.reportOnLaunch);
            output.writeBool(11, this.useProxy);
            output.writeBool(12, this.sendOnExit);
            if (this.rules != null && this.rules.length > 0) {
                for (int i = 0; i < this.rules.length; i++) {
                    Rule element = this.rules[i];
                    if (element != null) {
                        output.writeMessage(13, element);
                    }
                }
            }
            output.writeBool(14, this.verbose);
            super.writeTo(output);
        }

        @Override
        public Features mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        this.collectLocation = input.readBool();
                        break;
                    case 16:
                        this.collectWifi = input.readBool();
                        break;
                    case 24:
                        this.collectCells = input.readBool();
                        break;
                    case 32:
                        this.collectSensors = input.readBool();
                        break;
                    case 40:
                        this.maxEvents = input.readInt32();
                        break;
                    case 48:
                        this.maxSessions = input.readInt32();
                        break;
                    case 56:
                        this.maxTasks = input.readInt32();
                        break;
                    case 64:
                        this.maxBytes = input.readInt32();
                        break;
                    case 72:
                        this.collectDebug = input.readBool();
                        break;
                    case 80:
                        this.reportOnLaunch = input.readBool();
                        break;
                    case 88:
                        this.useProxy = input.readBool();
                        break;
                    case 96:
                        this.sendOnExit = input.readBool();
                        break;
                    // Tag 106 is field 13 with wire type 2: Rule messages gathered per run and
                    // appended to any existing rules.
                    case 106:
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 106);
                        int i = this.rules == null ? 0 : this.rules.length;
                        Rule[] newArray = new Rule[(i + arrayLength)];
                        if (i != 0) {
                            System.arraycopy(this.rules, 0, newArray, 0, i);
                        }
                        while (true) {
                            int i2 = i;
                            if (i2 >= newArray.length - 1) {
                                newArray[i2] = new Rule();
                                input.readMessage(newArray[i2]);
                                this.rules = newArray;
                                break;
                            } else {
                                newArray[i2] = new Rule();
                                input.readMessage(newArray[i2]);
                                input.readTag();
                                i = i2 + 1;
                            }
                        }
                        break;
                    case 112:
                        this.verbose = input.readBool();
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
     * Single int64 that is always written. The default 18000000 needs a four-byte varint, so a
     * cleared instance costs 5 bytes.
     */
    public static final class SessionLimit extends MessageNano {
        public long timeoutMs;

        public SessionLimit() {
            clear();
        }

        public SessionLimit clear() {
            timeoutMs = 18000000;
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            return super.computeSerializedSize() + CodedOutputByteBufferNano.computeInt64Size(1, this.timeoutMs);
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            output.writeInt64(1, this.timeoutMs);
            super.writeTo(output);
        }

        @Override
        public SessionLimit mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        this.timeoutMs = input.readInt64();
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
     * Two optional Throttle messages. Either may be null and is then neither counted nor written.
     */
    public static final class SendPolicy extends MessageNano {
        public Throttle deferred;
        public Throttle immediate;

        public SendPolicy() {
            clear();
        }

        public SendPolicy clear() {
            immediate = null;
            deferred = null;
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.immediate != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.immediate);
            }
            if (this.deferred != null) {
                return size + CodedOutputByteBufferNano.computeMessageSize(2, this.deferred);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.immediate != null) {
                output.writeMessage(1, this.immediate);
            }
            if (this.deferred != null) {
                output.writeMessage(2, this.deferred);
            }
            super.writeTo(output);
        }

        @Override
        public SendPolicy mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        if (this.immediate == null) {
                            this.immediate = new Throttle();
                        }
                        input.readMessage(this.immediate);
                        break;
                    case 18:
                        if (this.deferred == null) {
                            this.deferred = new Throttle();
                        }
                        input.readMessage(this.deferred);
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
     * Three optional Duration messages, each created on first sight while reading and merged into
     * on repeats.
     */
    public static final class RetryPolicy extends MessageNano {
        public Duration longDelay;
        public Duration mediumDelay;
        public Duration shortDelay;

        public RetryPolicy() {
            clear();
        }

        public RetryPolicy clear() {
            shortDelay = null;
            mediumDelay = null;
            longDelay = null;
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.shortDelay != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.shortDelay);
            }
            if (this.mediumDelay != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, this.mediumDelay);
            }
            if (this.longDelay != null) {
                return size + CodedOutputByteBufferNano.computeMessageSize(3, this.longDelay);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.shortDelay != null) {
                output.writeMessage(1, this.shortDelay);
            }
            if (this.mediumDelay != null) {
                output.writeMessage(2, this.mediumDelay);
            }
            if (this.longDelay != null) {
                output.writeMessage(3, this.longDelay);
            }
            super.writeTo(output);
        }

        @Override
        public RetryPolicy mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        if (this.shortDelay == null) {
                            this.shortDelay = new Duration();
                        }
                        input.readMessage(this.shortDelay);
                        break;
                    case 18:
                        if (this.mediumDelay == null) {
                            this.mediumDelay = new Duration();
                        }
                        input.readMessage(this.mediumDelay);
                        break;
                    case 26:
                        if (this.longDelay == null) {
                            this.longDelay = new Duration();
                        }
                        input.readMessage(this.longDelay);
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
     * Two always-written flags, first defaulting to true and second to false, 4 bytes in total.
     */
    public static final class BooleanPair extends MessageNano {
        public boolean first;
        public boolean second;

        public BooleanPair() {
            clear();
        }

        public BooleanPair clear() {
            first = true;
            second = false;
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            return super.computeSerializedSize() + CodedOutputByteBufferNano.computeBoolSize(1, this.first) + CodedOutputByteBufferNano.computeBoolSize(2, this.second);
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            output.writeBool(1, this.first);
            output.writeBool(2, this.second);
            super.writeTo(output);
        }

        @Override
        public BooleanPair mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        this.first = input.readBool();
                        break;
                    case 16:
                        this.second = input.readBool();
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
     * Scan settings with an unpacked list of channel numbers. Unlike Ids and Region, the reader
     * keeps every channel value without range filtering.
     */
    public static final class WifiConfig extends MessageNano {
        public int[] channels;
        public long cacheTtl;
        public String filter;
        public int maxAccessPoints;
        public long scanInterval;

        public WifiConfig() {
            clear();
        }

        public WifiConfig clear() {
            scanInterval = 0L;
            filter = "";
            channels = WireFormatNano.EMPTY_INT_ARRAY;
            cacheTtl = 259200L;
            maxAccessPoints = 10;
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            // scanInterval and filter are always counted; filter must be non-null. A cleared
            // WifiConfig costs 2 + 2, plus 4 for cacheTtl (259200 needs three varint bytes) and 2
            // for maxAccessPoints, 10 bytes in total.
            int size = super.computeSerializedSize() + CodedOutputByteBufferNano.computeInt64Size(1, this.scanInterval) + CodedOutputByteBufferNano.computeStringSize(2, this.filter);
            if (this.channels != null && this.channels.length > 0) {
                int dataSize = 0;
                for (int computeInt32SizeNoTag : this.channels) {
                    dataSize += CodedOutputByteBufferNano.computeInt32SizeNoTag(computeInt32SizeNoTag);
                }
                // Field 3 has a one-byte tag, so each channel adds its varint size plus 1.
                size = size + dataSize + (this.channels.length * 1);
            }
            return size + CodedOutputByteBufferNano.computeInt64Size(4, this.cacheTtl) + CodedOutputByteBufferNano.computeInt32Size(5, this.maxAccessPoints);
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            output.writeInt64(1, this.scanInterval);
            output.writeString(2, this.filter);
            if (this.channels != null && this.channels.length > 0) {
                for (int i : this.channels) {
                    output.writeInt32(3, i);
                }
            }
            output.writeInt64(4, this.cacheTtl);
            output.writeInt32(5, this.maxAccessPoints);
            super.writeTo(output);
        }

        @Override
        public WifiConfig mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        this.scanInterval = input.readInt64();
                        break;
                    case 18:
                        this.filter = input.readString();
                        break;
                    case 24:
                        // Tag 24 is field 3 as a single varint. Every value in the run is appended
                        // after the existing channels.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 24);
                        int i = this.channels == null ? 0 : this.channels.length;
                        int[] newArray = new int[(i + arrayLength)];
                        if (i != 0) {
                            System.arraycopy(this.channels, 0, newArray, 0, i);
                        }
                        while (true) {
                            int i2 = i;
                            if (i2 >= newArray.length - 1) {
                                newArray[i2] = input.readInt32();
                                this.channels = newArray;
                                break;
                            } else {
                                newArray[i2] = input.readInt32();
                                input.readTag();
                                i = i2 + 1;
                            }
                        }
                        break;
                    case 26:
                        // Tag 26 is the packed form. The first pass counts every varint up to the
                        // limit, then the input rewinds so the second pass can fill the exact-size
                        // array.
                        int limit = input.pushLimit(input.readRawVarint32());
                        int arrayLength2 = 0;
                        int start = input.getPosition();
                        while (input.getBytesUntilLimit() > 0) {
                            input.readInt32();
                            arrayLength2++;
                        }
                        input.rewindToPosition(start);
                        int i3 = this.channels == null ? 0 : this.channels.length;
                        int[] newArray2 = new int[(i3 + arrayLength2)];
                        if (i3 != 0) {
                            System.arraycopy(this.channels, 0, newArray2, 0, i3);
                        }
                        // Fills the slots after the copied old channels. The count from the first
                        // pass guarantees the packed bytes hold exactly this many values.
                        while (i3 < newArray2.length) {
                            newArray2[i3] = input.readInt32();
                            i3++;
                        }
                        this.channels = newArray2;
                        input.popLimit(limit);
                        break;
                    case 32:
                        this.cacheTtl = input.readInt64();
                        break;
                    case 40:
                        this.maxAccessPoints = input.readInt32();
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
     * Counts, an interval, three flags and a repeated Rule list under field 8. Every scalar is
     * always written.
     */
    public static final class Sampling extends MessageNano {
        public boolean compress;
        public boolean enabled;
        public Rule[] filters;
        public long intervalMs;
        public int maxAttempts;
        public int maxLogs;
        public int maxRecords;
        public boolean verbose;

        public Sampling() {
            clear();
        }

        public Sampling clear() {
            maxLogs = 10000;
            maxRecords = 1000;
            maxAttempts = 100;
            intervalMs = 5000;
            enabled = true;
            verbose = false;
            compress = true;
            filters = Rule.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            // A cleared Sampling costs maxLogs 3, maxRecords 3, maxAttempts 2, intervalMs 3 and
            // three bools at 2 each, 17 bytes before any rules.
            int size = super.computeSerializedSize() + CodedOutputByteBufferNano.computeInt32Size(1, maxLogs) + CodedOutputByteBufferNano.computeInt32Size(2, maxRecords) + CodedOutputByteBufferNano.computeInt32Size(3, maxAttempts) + CodedOutputByteBufferNano.computeInt64Size(4, intervalMs) + CodedOutputByteBufferNano.computeBoolSize(5, enabled) + CodedOutputByteBufferNano.computeBoolSize(6, verbose) + CodedOutputByteBufferNano.computeBoolSize(7, compress);
            if (filters != null && filters.length > 0) {
                for (int i = 0; i < filters.length; i++) {
                    Rule element = filters[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(8, element);
                    }
                }
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            output.writeInt32(1, maxLogs);
            output.writeInt32(2, maxRecords);
            output.writeInt32(3, maxAttempts);
            output.writeInt64(4, intervalMs);
            output.writeBool(5, enabled);
            output.writeBool(6, verbose);
            output.writeBool(7, compress);
            if (filters != null && filters.length > 0) {
                for (int i = 0; i < filters.length; i++) {
                    Rule element = filters[i];
                    if (element != null) {
                        output.writeMessage(8, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        public Sampling mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        maxLogs = input.readInt32();
                        break;
                    case 16:
                        maxRecords = input.readInt32();
                        break;
                    case 24:
                        maxAttempts = input.readInt32();
                        break;
                    case 32:
                        intervalMs = input.readInt64();
                        break;
                    case 40:
                        enabled = input.readBool();
                        break;
                    case 48:
                        verbose = input.readBool();
                        break;
                    case 56:
                        compress = input.readBool();
                        break;
                    case 66:
                        // Tag 66 is field 8 with wire type 2: Rule messages appended per run to
                        // the existing filters.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 66);
                        int i = filters == null ? 0 : filters.length;
                        Rule[] newArray = new Rule[(i + arrayLength)];
                        if (i != 0) {
                            System.arraycopy(filters, 0, newArray, 0, i);
                        }
                        while (true) {
                            int i2 = i;
                            if (i2 >= newArray.length - 1) {
                                newArray[i2] = new Rule();
                                input.readMessage(newArray[i2]);
                                filters = newArray;
                                break;
                            } else {
                                newArray[i2] = new Rule();
                                input.readMessage(newArray[i2]);
                                input.readTag();
                                i = i2 + 1;
                            }
                        }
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
     * An interval, a flag and a repeated Slot list under field 5. Fields 3 and 4 have no case and
     * are skipped on read.
     */
    public static final class LocationConfig extends MessageNano {
        public boolean enabled;
        public long interval;
        public Slot[] slots;

        /**
         * Pair of int64 bounds that are always written. No ordering between start and end is
         * checked.
         */
        public static final class Slot extends MessageNano {
            private static volatile Slot[] cachedEmpty;
            public long end;
            public long start;

            public static Slot[] emptyArray() {
                if (cachedEmpty == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (cachedEmpty == null) {
                            cachedEmpty = new Slot[0];
                        }
                    }
                }
                return cachedEmpty;
            }

            public Slot() {
                clear();
            }

            public Slot clear() {
                start = 0;
                end = 0;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                return super.computeSerializedSize() + CodedOutputByteBufferNano.computeInt64Size(1, this.start) + CodedOutputByteBufferNano.computeInt64Size(2, this.end);
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                output.writeInt64(1, this.start);
                output.writeInt64(2, this.end);
                super.writeTo(output);
            }

            @Override
            public Slot mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        case 8:
                            this.start = input.readInt64();
                            break;
                        case 16:
                            this.end = input.readInt64();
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

        public LocationConfig() {
            clear();
        }

        public LocationConfig clear() {
            interval = 60000L;
            enabled = false;
            slots = Slot.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            // A cleared LocationConfig costs 4 bytes for interval (60000 needs three varint bytes)
            // plus 2 for enabled, 6 in total.
            int size = super.computeSerializedSize() + CodedOutputByteBufferNano.computeInt64Size(1, this.interval) + CodedOutputByteBufferNano.computeBoolSize(2, this.enabled);
            if (this.slots != null && this.slots.length > 0) {
                for (int i = 0; i < this.slots.length; i++) {
                    Slot element = this.slots[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(5, element);
                    }
                }
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            output.writeInt64(1, this.interval);
            output.writeBool(2, this.enabled);
            if (this.slots != null && this.slots.length > 0) {
                for (int i = 0; i < this.slots.length; i++) {
                    Slot element = this.slots[i];
                    if (element != null) {
                        output.writeMessage(5, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        public LocationConfig mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        this.interval = input.readInt64();
                        break;
                    case 16:
                        this.enabled = input.readBool();
                        break;
                    case 42:
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 42);
                        int i = this.slots == null ? 0 : this.slots.length;
                        Slot[] newArray = new Slot[(i + arrayLength)];
                        if (i != 0) {
                            System.arraycopy(this.slots, 0, newArray, 0, i);
                        }
                        while (true) {
                            int i2 = i;
                            if (i2 >= newArray.length - 1) {
                                newArray[i2] = new Slot();
                                input.readMessage(newArray[i2]);
                                this.slots = newArray;
                                break;
                            } else {
                                newArray[i2] = new Slot();
                                input.readMessage(newArray[i2]);
                                input.readTag();
                                i = i2 + 1;
                            }
                        }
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
     * value is always written; seconds is written only when it differs from 86400. A cleared
     * Duration costs 2 bytes.
     */
    public static final class Duration extends MessageNano {
        public int seconds;
        public long value;

        public Duration() {
            clear();
        }

        public Duration clear() {
            value = 0;
            seconds = 86400;
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize() + CodedOutputByteBufferNano.computeInt64Size(1, this.value);
            // Example: seconds 3600 adds a one-byte tag plus a two-byte varint, 3 bytes, while
            // 86400 adds nothing and reads back as 86400 through clear.
            if (this.seconds != 86400) {
                return size + CodedOutputByteBufferNano.computeInt32Size(2, this.seconds);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            output.writeInt64(1, this.value);
            if (this.seconds != 86400) {
                output.writeInt32(2, this.seconds);
            }
            super.writeTo(output);
        }

        @Override
        public Duration mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        this.value = input.readInt64();
                        break;
                    case 16:
                        this.seconds = input.readInt32();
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
     * Name and flag, both always written. A cleared instance costs 4 bytes, and name must not be
     * null.
     */
    public static final class CustomSdk extends MessageNano {
        private static volatile CustomSdk[] cachedEmpty;
        public boolean enabled;
        public String name;

        public static CustomSdk[] emptyArray() {
            if (cachedEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (cachedEmpty == null) {
                        cachedEmpty = new CustomSdk[0];
                    }
                }
            }
            return cachedEmpty;
        }

        public CustomSdk() {
            clear();
        }

        public CustomSdk clear() {
            name = "";
            enabled = false;
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            return super.computeSerializedSize() + CodedOutputByteBufferNano.computeStringSize(1, this.name) + CodedOutputByteBufferNano.computeBoolSize(2, this.enabled);
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            output.writeString(1, this.name);
            output.writeBool(2, this.enabled);
            super.writeTo(output);
        }

        @Override
        public CustomSdk mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        this.name = input.readString();
                        break;
                    case 16:
                        this.enabled = input.readBool();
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
     * An optional AdaptiveLimits, a repeated ReportSettings list and two always-written int64
     * values. A cleared SessionSettings costs 4 + 5 = 9 bytes.
     */
    public static final class SessionSettings extends MessageNano {
        public AdaptiveLimits reportLimits;
        public ReportSettings[] reports;
        public long sessionTtlMs;
        public long ttlMs;

        /**
         * Five values, each elided while equal to its clear default. The reader keeps only 1 to 3
         * for the four int32 fields and accepts any value for interval.
         */
        public static final class AdaptiveLimits extends MessageNano {
            public int high;
            public long interval;
            public int middle;
            public int min;
            public int mode;

            public AdaptiveLimits() {
                clear();
            }

            public AdaptiveLimits clear() {
                min = 1;
                middle = 2;
                high = 3;
                mode = 1;
                interval = 300000;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                // Each comparison must match the default in clear. Example: min 2 costs 2 bytes,
                // min 1 costs nothing.
                if (this.min != 1) {
                    size += CodedOutputByteBufferNano.computeInt32Size(1, this.min);
                }
                if (this.middle != 2) {
                    size += CodedOutputByteBufferNano.computeInt32Size(2, this.middle);
                }
                if (this.high != 3) {
                    size += CodedOutputByteBufferNano.computeInt32Size(3, this.high);
                }
                if (this.mode != 1) {
                    size += CodedOutputByteBufferNano.computeInt32Size(4, this.mode);
                }
                if (this.interval != 300000) {
                    return size + CodedOutputByteBufferNano.computeInt64Size(5, this.interval);
                }
                return size;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                if (this.min != 1) {
                    output.writeInt32(1, this.min);
                }
                if (this.middle != 2) {
                    output.writeInt32(2, this.middle);
                }
                if (this.high != 3) {
                    output.writeInt32(3, this.high);
                }
                if (this.mode != 1) {
                    output.writeInt32(4, this.mode);
                }
                if (this.interval != 300000) {
                    output.writeInt64(5, this.interval);
                }
                super.writeTo(output);
            }

            @Override
            public AdaptiveLimits mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        case 8:
                            // Out-of-range values such as 0 or 4 are consumed and dropped, so min
                            // keeps whatever it held before.
                            int value = input.readInt32();
                            switch (value) {
                                case 1:
                                case 2:
                                case 3:
                                    this.min = value;
                                    break;
                            }
                            break;
                        case 16:
                            int value2 = input.readInt32();
                            switch (value2) {
                                case 1:
                                case 2:
                                case 3:
                                    this.middle = value2;
                                    break;
                            }
                            break;
                        case 24:
                            int value3 = input.readInt32();
                            switch (value3) {
                                case 1:
                                case 2:
                                case 3:
                                    this.high = value3;
                                    break;
                            }
                            break;
                        case 32:
                            int value4 = input.readInt32();
                            switch (value4) {
                                case 1:
                                case 2:
                                case 3:
                                    this.mode = value4;
                                    break;
                            }
                            break;
                        case 40:
                            this.interval = input.readInt64();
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
         * Two optional strings and three optional nested messages. Strings are omitted when empty
         * and messages when null.
         */
        public static final class ReportSettings extends MessageNano {
            private static volatile ReportSettings[] cachedEmpty;
            public String category;
            public Payload report;
            public String tag;
            public NamedValue target;
            public Blob unique;

            /**
             * name is always written, value only when non-empty, so a cleared NamedValue costs 2
             * bytes.
             */
            public static final class NamedValue extends MessageNano {
                public String name;
                public String value;

                public NamedValue() {
                    clear();
                }

                public NamedValue clear() {
                    name = "";
                    value = "";
                    cachedSize = -1;
                    return this;
                }

                @Override
                protected int computeSerializedSize() {
                    int size = super.computeSerializedSize() + CodedOutputByteBufferNano.computeStringSize(1, name);
                    if (!value.equals("")) {
                        return size + CodedOutputByteBufferNano.computeStringSize(2, value);
                    }
                    return size;
                }

                @Override
                public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                    output.writeString(1, name);
                    if (!value.equals("")) {
                        output.writeString(2, value);
                    }
                    super.writeTo(output);
                }

                @Override
                public NamedValue mergeFrom(CodedInputByteBufferNano input) throws IOException {
                    while (true) {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                return this;
                            case 10:
                                name = input.readString();
                                break;
                            case 18:
                                value = input.readString();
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
             * A tag string that is always written and two byte arrays that are omitted when empty.
             */
            public static final class Payload extends MessageNano {
                public byte[] conditions;
                public byte[] report;
                public String tag;

                public Payload() {
                    clear();
                }

                public Payload clear() {
                    tag = "";
                    report = WireFormatNano.EMPTY_BYTES;
                    conditions = WireFormatNano.EMPTY_BYTES;
                    cachedSize = -1;
                    return this;
                }

                @Override
                protected int computeSerializedSize() {
                    int size = super.computeSerializedSize() + CodedOutputByteBufferNano.computeStringSize(1, tag);
                    // Arrays.equals compares contents, so any zero-length array, not only the
                    // shared EMPTY_BYTES instance, is treated as empty and omitted.
                    if (!Arrays.equals(report, WireFormatNano.EMPTY_BYTES)) {
                        size += CodedOutputByteBufferNano.computeBytesSize(2, report);
                    }
                    if (!Arrays.equals(conditions, WireFormatNano.EMPTY_BYTES)) {
                        return size + CodedOutputByteBufferNano.computeBytesSize(3, conditions);
                    }
                    return size;
                }

                @Override
                public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                    output.writeString(1, tag);
                    if (!Arrays.equals(report, WireFormatNano.EMPTY_BYTES)) {
                        output.writeBytes(2, report);
                    }
                    if (!Arrays.equals(conditions, WireFormatNano.EMPTY_BYTES)) {
                        output.writeBytes(3, conditions);
                    }
                    super.writeTo(output);
                }

                @Override
                public Payload mergeFrom(CodedInputByteBufferNano input) throws IOException {
                    while (true) {
                        // The wire tag goes in tag2 because a local named tag would shadow the
                        // field, and the assignment in case 10 would then update the local instead
                        // of the field.
                        int tag2 = input.readTag();
                        switch (tag2) {
                            case 0:
                                return this;
                            case 10:
                                tag = input.readString();
                                break;
                            case 18:
                                report = input.readBytes();
                                break;
                            case 26:
                                conditions = input.readBytes();
                                break;
                            default:
                                if (!WireFormatNano.parseUnknownField(input, tag2)) {
                                    return this;
                                }
                                break;
                        }
                    }
                }
            }

            /**
             * An always-written int32 channel plus two byte arrays omitted when empty.
             */
            public static final class Blob extends MessageNano {
                public int channel;
                public byte[] checksum;
                public byte[] topic;

                public Blob() {
                    clear();
                }

                public Blob clear() {
                    channel = 0;
                    checksum = WireFormatNano.EMPTY_BYTES;
                    topic = WireFormatNano.EMPTY_BYTES;
                    cachedSize = -1;
                    return this;
                }

                @Override
                protected int computeSerializedSize() {
                    int size = super.computeSerializedSize() + CodedOutputByteBufferNano.computeInt32Size(1, channel);
                    if (!Arrays.equals(checksum, WireFormatNano.EMPTY_BYTES)) {
                        size += CodedOutputByteBufferNano.computeBytesSize(2, checksum);
                    }
                    // The condition is inverted compared with checksum's but has the same effect:
                    // an empty topic returns the size unchanged.
                    if (Arrays.equals(topic, WireFormatNano.EMPTY_BYTES)) {
                        return size;
                    }
                    return size + CodedOutputByteBufferNano.computeBytesSize(3, topic);
                }

                @Override
                public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                    output.writeInt32(1, channel);
                    if (!Arrays.equals(checksum, WireFormatNano.EMPTY_BYTES)) {
                        output.writeBytes(2, checksum);
                    }
                    if (!Arrays.equals(topic, WireFormatNano.EMPTY_BYTES)) {
                        output.writeBytes(3, topic);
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
                            case 8:
                                channel = input.readInt32();
                                break;
                            case 18:
                                checksum = input.readBytes();
                                break;
                            case 26:
                                topic = input.readBytes();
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
             * Same double-checked lazy empty array as Policy.emptyArray, guarded by the
             * library-wide lock.
             */
            public static ReportSettings[] emptyArray() {
                if (cachedEmpty == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (cachedEmpty == null) {
                            cachedEmpty = new ReportSettings[0];
                        }
                    }
                }
                return cachedEmpty;
            }

            public ReportSettings() {
                clear();
            }

            public ReportSettings clear() {
                tag = "";
                category = "";
                unique = null;
                report = null;
                target = null;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (!tag.equals("")) {
                    size += CodedOutputByteBufferNano.computeStringSize(1, tag);
                }
                if (!category.equals("")) {
                    size += CodedOutputByteBufferNano.computeStringSize(2, category);
                }
                if (unique != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(3, unique);
                }
                if (report != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(4, report);
                }
                if (target != null) {
                    return size + CodedOutputByteBufferNano.computeMessageSize(5, target);
                }
                return size;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                if (!tag.equals("")) {
                    output.writeString(1, tag);
                }
                if (!category.equals("")) {
                    output.writeString(2, category);
                }
                if (unique != null) {
                    output.writeMessage(3, unique);
                }
                if (report != null) {
                    output.writeMessage(4, report);
                }
                if (target != null) {
                    output.writeMessage(5, target);
                }
                super.writeTo(output);
            }

            @Override
            public ReportSettings mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    // Named tag2 for the same reason as in Payload: the class has a field named
                    // tag.
                    int tag2 = input.readTag();
                    switch (tag2) {
                        case 0:
                            return this;
                        case 10:
                            tag = input.readString();
                            break;
                        case 18:
                            category = input.readString();
                            break;
                        case 26:
                            if (unique == null) {
                                unique = new Blob();
                            }
                            input.readMessage(unique);
                            break;
                        case 34:
                            if (report == null) {
                                report = new Payload();
                            }
                            input.readMessage(report);
                            break;
                        case 42:
                            if (target == null) {
                                target = new NamedValue();
                            }
                            input.readMessage(target);
                            break;
                        default:
                            if (!WireFormatNano.parseUnknownField(input, tag2)) {
                                return this;
                            }
                            break;
                    }
                }
            }
        }

        public SessionSettings() {
            clear();
        }

        /**
         * reports starts as the shared empty array, and the two int64 values get defaults that are
         * always written.
         */
        public SessionSettings clear() {
            reportLimits = null;
            reports = ReportSettings.emptyArray();
            sessionTtlMs = 1200000;
            ttlMs = 259200000;
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (reportLimits != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, reportLimits);
            }
            if (reports != null && reports.length > 0) {
                for (int i = 0; i < reports.length; i++) {
                    ReportSettings element = reports[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                    }
                }
            }
            return size + CodedOutputByteBufferNano.computeInt64Size(3, sessionTtlMs) + CodedOutputByteBufferNano.computeInt64Size(4, ttlMs);
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (reportLimits != null) {
                output.writeMessage(1, reportLimits);
            }
            if (reports != null && reports.length > 0) {
                for (int i = 0; i < reports.length; i++) {
                    ReportSettings element = reports[i];
                    if (element != null) {
                        output.writeMessage(2, element);
                    }
                }
            }
            output.writeInt64(3, sessionTtlMs);
            output.writeInt64(4, ttlMs);
            super.writeTo(output);
        }

        @Override
        public SessionSettings mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        if (reportLimits == null) {
                            reportLimits = new AdaptiveLimits();
                        }
                        input.readMessage(reportLimits);
                        break;
                    case 18:
                        // Tag 18 is field 2 with wire type 2: ReportSettings entries appended per
                        // run.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                        int i = reports == null ? 0 : reports.length;
                        ReportSettings[] newArray = new ReportSettings[(i + arrayLength)];
                        if (i != 0) {
                            System.arraycopy(reports, 0, newArray, 0, i);
                        }
                        while (true) {
                            int i2 = i;
                            if (i2 >= newArray.length - 1) {
                                newArray[i2] = new ReportSettings();
                                input.readMessage(newArray[i2]);
                                reports = newArray;
                                break;
                            } else {
                                newArray[i2] = new ReportSettings();
                                input.readMessage(newArray[i2]);
                                input.readTag();
                                i = i2 + 1;
                            }
                        }
                        break;
                    case 24:
                        sessionTtlMs = input.readInt64();
                        break;
                    case 32:
                        ttlMs = input.readInt64();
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
     * A large set of boolean switches. Every switch except collectDebug is always written. Field 7
     * is never used, so a field 7 entry on the wire is skipped.
     */
    public static final class FeatureFlags extends MessageNano {
        public boolean collectAccounts;
        public boolean collectAnr;
        public boolean collectApps;
        public boolean collectAudio;
        public boolean collectBattery;
        public boolean collectBluetooth;
        public boolean collectCalendar;
        public boolean collectCallLog;
        public boolean collectCamera;
        public boolean collectCellsFlag;
        public boolean collectContacts;
        public boolean collectCrashes;
        public boolean collectDebug;
        public boolean collectDisplay;
        public boolean collectEvents;
        public boolean collectFiles;
        public boolean collectLocationFlag;
        public boolean collectLogs;
        public boolean collectNetwork;
        public boolean collectPackages;
        public boolean collectPhotos;
        public boolean collectProcesses;
        public boolean collectSensorsFlag;
        public boolean collectSessions;
        public boolean collectSettings;
        public boolean collectSms;
        public boolean collectStorage;
        public boolean collectWifiFlag;

        public FeatureFlags() {
            clear();
        }

        public FeatureFlags clear() {
            // collectNetwork and collectFiles default to true, and every other switch defaults to
            // false.
            collectLogs = false;
            collectCrashes = false;
            collectAnr = false;
            collectEvents = false;
            collectSessions = false;
            collectLocationFlag = false;
            collectWifiFlag = false;
            collectCellsFlag = false;
            collectSensorsFlag = false;
            collectBluetooth = false;
            collectContacts = false;
            collectCalendar = false;
            collectPhotos = false;
            collectStorage = false;
            collectNetwork = true;
            collectProcesses = false;
            collectBattery = false;
            collectDisplay = false;
            collectAudio = false;
            collectCamera = false;
            collectCallLog = false;
            collectSms = false;
            collectAccounts = false;
            collectPackages = false;
            collectApps = false;
            collectFiles = true;
            collectSettings = false;
            this.collectDebug = false;
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            // Fields 1 to 6 and 8 to 15 have one-byte tags (14 fields at 2 bytes) and fields 16 to
            // 28 have two-byte tags (13 fields at 3 bytes), so a cleared FeatureFlags costs 28 +
            // 39 = 67 bytes.
            int size = super.computeSerializedSize() + CodedOutputByteBufferNano.computeBoolSize(1, collectLogs) + CodedOutputByteBufferNano.computeBoolSize(2, collectCrashes) + CodedOutputByteBufferNano.computeBoolSize(3, collectAnr) + CodedOutputByteBufferNano.computeBoolSize(4, collectEvents) + CodedOutputByteBufferNano.computeBoolSize(5, collectSessions) + CodedOutputByteBufferNano.computeBoolSize(6, collectLocationFlag) + CodedOutputByteBufferNano.computeBoolSize(8, collectWifiFlag) + CodedOutputByteBufferNano.computeBoolSize(9, collectCellsFlag) + CodedOutputByteBufferNano.computeBoolSize(10, collectSensorsFlag) + CodedOutputByteBufferNano.computeBoolSize(11, collectBluetooth) + CodedOutputByteBufferNano.computeBoolSize(12, collectContacts) + CodedOutputByteBufferNano.computeBoolSize(13, collectCalendar) + CodedOutputByteBufferNano.computeBoolSize(14, collectPhotos) + CodedOutputByteBufferNano.computeBoolSize(15, collectStorage) + CodedOutputByteBufferNano.computeBoolSize(16, collectNetwork) + CodedOutputByteBufferNano.computeBoolSize(17, collectProcesses) + CodedOutputByteBufferNano.computeBoolSize(18, collectBattery) + CodedOutputByteBufferNano.computeBoolSize(19, collectDisplay) + CodedOutputByteBufferNano.computeBoolSize(20, collectAudio) + CodedOutputByteBufferNano.computeBoolSize(21, collectCamera) + CodedOutputByteBufferNano.computeBoolSize(22, collectCallLog) + CodedOutputByteBufferNano.computeBoolSize(23, collectSms) + CodedOutputByteBufferNano.computeBoolSize(24, collectAccounts) + CodedOutputByteBufferNano.computeBoolSize(25, collectPackages) + CodedOutputByteBufferNano.computeBoolSize(26, collectApps) + CodedOutputByteBufferNano.computeBoolSize(27, this.collectFiles) + CodedOutputByteBufferNano.computeBoolSize(28, collectSettings);
            // collectDebug, field 29, is counted only when true, adding 3 bytes. False and absent
            // read back the same.
            if (this.collectDebug) {
                return size + CodedOutputByteBufferNano.computeBoolSize(29, this.collectDebug);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            output.writeBool(1, collectLogs);
            output.writeBool(2, collectCrashes);
            output.writeBool(3, collectAnr);
            output.writeBool(4, collectEvents);
            output.writeBool(5, collectSessions);
            output.writeBool(6, collectLocationFlag);
            output.writeBool(8, collectWifiFlag);
            output.writeBool(9, collectCellsFlag);
            output.writeBool(10, collectSensorsFlag);
            output.writeBool(11, collectBluetooth);
            output.writeBool(12, collectContacts);
            output.writeBool(13, collectCalendar);
            output.writeBool(14, collectPhotos);
            output.writeBool(15, collectStorage);
            output.writeBool(16, collectNetwork);
            output.writeBool(17, collectProcesses);
            output.writeBool(18, collectBattery);
            output.writeBool(19, collectDisplay);
            output.writeBool(20, collectAudio);
            output.writeBool(21, collectCamera);
            output.writeBool(22, collectCallLog);
            output.writeBool(23, collectSms);
            output.writeBool(24, collectAccounts);
            output.writeBool(25, collectPackages);
            output.writeBool(26, collectApps);
            output.writeBool(27, this.collectFiles);
            output.writeBool(28, collectSettings);
            if (this.collectDebug) {
                output.writeBool(29, this.collectDebug);
            }
            super.writeTo(output);
        }

        @Override
        public FeatureFlags mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        collectLogs = input.readBool();
                        break;
                    case 16:
                        collectCrashes = input.readBool();
                        break;
                    case 24:
                        collectAnr = input.readBool();
                        break;
                    case 32:
                        collectEvents = input.readBool();
                        break;
                    case 40:
                        collectSessions = input.readBool();
                        break;
                    case 48:
                        collectLocationFlag = input.readBool();
                        break;
                    // Tag 64 is field 8. Tag 56, which would be field 7, has no case here and goes
                    // to parseUnknownField.
                    case 64:
                        collectWifiFlag = input.readBool();
                        break;
                    case 72:
                        collectCellsFlag = input.readBool();
                        break;
                    case 80:
                        collectSensorsFlag = input.readBool();
                        break;
                    case 88:
                        collectBluetooth = input.readBool();
                        break;
                    case 96:
                        collectContacts = input.readBool();
                        break;
                    case 104:
                        collectCalendar = input.readBool();
                        break;
                    case 112:
                        collectPhotos = input.readBool();
                        break;
                    case 120:
                        collectStorage = input.readBool();
                        break;
                    // Tag 128 is field 16 as a varint, the first switch whose tag needs two bytes.
                    case 128:
                        collectNetwork = input.readBool();
                        break;
                    case 136:
                        collectProcesses = input.readBool();
                        break;
                    case 144:
                        collectBattery = input.readBool();
                        break;
                    case 152:
                        collectDisplay = input.readBool();
                        break;
                    case 160:
                        collectAudio = input.readBool();
                        break;
                    case 168:
                        collectCamera = input.readBool();
                        break;
                    case 176:
                        collectCallLog = input.readBool();
                        break;
                    case 184:
                        collectSms = input.readBool();
                        break;
                    case 192:
                        collectAccounts = input.readBool();
                        break;
                    case 200:
                        collectPackages = input.readBool();
                        break;
                    case 208:
                        collectApps = input.readBool();
                        break;
                    case 216:
                        this.collectFiles = input.readBool();
                        break;
                    case 224:
                        collectSettings = input.readBool();
                        break;
                    case 232:
                        this.collectDebug = input.readBool();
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
     * A single int64 that is always written. The default 900 needs a two-byte varint, so a cleared
     * Batching costs 3 bytes.
     */
    public static final class Batching extends MessageNano {
        public long intervalSeconds;

        public Batching() {
            clear();
        }

        public Batching clear() {
            intervalSeconds = 900;
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            return super.computeSerializedSize() + CodedOutputByteBufferNano.computeInt64Size(1, this.intervalSeconds);
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            output.writeInt64(1, this.intervalSeconds);
            super.writeTo(output);
        }

        @Override
        public Batching mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        this.intervalSeconds = input.readInt64();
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
