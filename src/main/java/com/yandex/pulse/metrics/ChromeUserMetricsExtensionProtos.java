/*
 * Defines the top-level metrics log message and its protobuf nano wire encoding: a client id, a
 * session id, one nested system profile and any number of histogram events. Output goes field by
 * field through writeTo, and computeSerializedSize gives the matching byte count, so the two must
 * list the same fields with the same numbers and types. Input goes through mergeFrom, which loops
 * over tags until the input ends and fills fields as they appear. The parseFrom helpers start
 * mergeFrom on a fresh, cleared message, and fields left null are simply absent from the output.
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

public interface ChromeUserMetricsExtensionProtos {
    final class ChromeUserMetricsExtension extends ExtendableMessageNano<ChromeUserMetricsExtension> {
        /**
         * Shared zero-length array handed out by emptyArray; it is volatile so that the
         * double-checked lazy creation below publishes a fully built array to other threads.
         */
        private static volatile ChromeUserMetricsExtension[] _emptyArray;
        public Long clientId;
        public Integer sessionId;
        public SystemProfileProtos.SystemProfileProto systemProfile;
        public HistogramEventProtos.HistogramEventProto[] histogramEvent;

        public static ChromeUserMetricsExtension[] emptyArray() {
            // Checked once without the lock for the fast path and again under the library's lock,
            // so at most one array is ever stored.
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ChromeUserMetricsExtension[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ChromeUserMetricsExtension() {
            this.clear();
        }

        /**
         * Scalar and message fields become null so writeTo skips them, and the repeated field
         * becomes the shared empty array rather than null. A cachedSize of -1 marks the size as
         * not yet computed, so it is worked out again after edits.
         */
        public ChromeUserMetricsExtension clear() {
            this.clientId = null;
            this.sessionId = null;
            this.systemProfile = null;
            this.histogramEvent = HistogramEventProtos.HistogramEventProto.emptyArray();
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Fields are written in field-number order; clientId always takes its tag plus eight
            // bytes because it is fixed64, whatever its value.
            if (this.clientId != null) {
                output.writeFixed64(1, this.clientId);
            }

            if (this.sessionId != null) {
                output.writeInt32(2, this.sessionId);
            }

            if (this.systemProfile != null) {
                output.writeMessage(3, this.systemProfile);
            }

            // Each non-null histogram event becomes its own field-6 entry; null slots in the array
            // are skipped rather than written as empty messages.
            if (this.histogramEvent != null && this.histogramEvent.length > 0) {
                for (int i = 0; i < this.histogramEvent.length; ++i) {
                    HistogramEventProtos.HistogramEventProto element = this.histogramEvent[i];
                    if (element != null) {
                        output.writeMessage(6, element);
                    }
                }
            }

            // Appends any unknown fields kept by mergeFrom, so data this class does not model
            // survives a read-then-write round trip.
            super.writeTo(output);
        }

        /**
         * Must add up exactly what writeTo emits, field for field and including the null checks; a
         * mismatch would give a wrong length when this message is nested or length-prefixed.
         */
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.clientId != null) {
                size += CodedOutputByteBufferNano.computeFixed64Size(1, this.clientId);
            }

            if (this.sessionId != null) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.sessionId);
            }

            if (this.systemProfile != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, this.systemProfile);
            }

            if (this.histogramEvent != null && this.histogramEvent.length > 0) {
                for (int i = 0; i < this.histogramEvent.length; ++i) {
                    HistogramEventProtos.HistogramEventProto element = this.histogramEvent[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(6, element);
                    }
                }
            }

            return size;
        }

        public ChromeUserMetricsExtension mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // Each tag packs field number and wire type as number*8+type: 9 is field 1
                // fixed64, 16 is field 2 varint, and 26 and 50 are fields 3 and 6, both
                // length-delimited. A tag of 0 means the input is exhausted.
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }

                if (tag != 9) {
                    if (tag != 16) {
                        if (tag != 26) {
                            if (tag != 50) {
                                // Any other tag is stored as unknown data; a false result stops
                                // parsing and returns what has been read so far.
                                if (!super.storeUnknownField(input, tag)) {
                                    return this;
                                }
                            } else {
                                // Counts how many field-6 entries follow back to back, starting
                                // with the one whose tag was just read, so the array grows once
                                // per run. Entries already present are copied in front, so runs
                                // append rather than replace. Example: two existing events and a
                                // run of three give a five-slot array, with slots 2 to 4 filled
                                // here.
                                int repeatedFieldArrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 50);
                                int i = this.histogramEvent == null ? 0 : this.histogramEvent.length;
                                HistogramEventProtos.HistogramEventProto[] newArray = new HistogramEventProtos.HistogramEventProto[i + repeatedFieldArrayLength];
                                if (i != 0) {
                                    System.arraycopy(this.histogramEvent, 0, newArray, 0, i);
                                }

                                // Every entry but the last is followed by readTag to consume the
                                // next identical tag; the tag after the last entry is left for the
                                // outer loop to read.
                                while (i < newArray.length - 1) {
                                    newArray[i] = new HistogramEventProtos.HistogramEventProto();
                                    input.readMessage(newArray[i]);
                                    input.readTag();
                                    ++i;
                                }

                                newArray[i] = new HistogramEventProtos.HistogramEventProto();
                                input.readMessage(newArray[i]);
                                this.histogramEvent = newArray;
                            }
                        } else {
                            // A repeated field-3 entry merges into the existing profile instead of
                            // replacing it.
                            if (this.systemProfile == null) {
                                this.systemProfile = new SystemProfileProtos.SystemProfileProto();
                            }

                            input.readMessage(this.systemProfile);
                        }
                    } else {
                        // Scalars simply overwrite, so the last occurrence on the wire wins.
                        this.sessionId = input.readInt32();
                    }
                } else {
                    this.clientId = input.readFixed64();
                }
            }
        }

        /**
         * Throws InvalidProtocolBufferNanoException when the bytes are not a well-formed message.
         */
        public static ChromeUserMetricsExtension parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ChromeUserMetricsExtension(), data);
        }

        public static ChromeUserMetricsExtension parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ChromeUserMetricsExtension().mergeFrom(input);
        }
    }
}
