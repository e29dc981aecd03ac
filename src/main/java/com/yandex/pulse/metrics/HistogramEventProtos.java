/*
 * Defines the histogram event message and its nested bucket message in protobuf nano form, with
 * hand-written encode, size and decode logic. An event holds a name hash, a sum, a list of
 * buckets, the plain name and a finite sum; a bucket holds min, max, an index and a count, any of
 * which may be absent. writeTo and computeSerializedSize must agree field for field. mergeFrom
 * reads tags in a loop, fills whichever field each tag names and keeps unknown ones. Null fields
 * are omitted on output and stay null after parsing when absent.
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

public interface HistogramEventProtos {
    final class HistogramEventProto extends ExtendableMessageNano<HistogramEventProto> {
        /**
         * Lazily created shared empty array; the volatile field, plus the second check under the
         * library lock, ensures that one fully built instance is published.
         */
        private static volatile HistogramEventProto[] _emptyArray;
        public Long nameHash;
        public Long sum;
        public Bucket[] bucket;
        public String name;
        public Long finiteSum;

        public static HistogramEventProto[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new HistogramEventProto[0];
                    }
                }
            }
            return _emptyArray;
        }

        public HistogramEventProto() {
            this.clear();
        }

        /**
         * Buckets reset to the shared empty array, not null, so callers can read its length
         * directly; a cachedSize of -1 forces the next size request to recompute.
         */
        public HistogramEventProto clear() {
            this.nameHash = null;
            this.sum = null;
            this.bucket = HistogramEventProto.Bucket.emptyArray();
            this.name = null;
            this.finiteSum = null;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // nameHash is fixed64, so it always takes eight bytes after its tag; sum and finiteSum
            // are int64 varints, where a negative value takes ten bytes.
            if (this.nameHash != null) {
                output.writeFixed64(1, this.nameHash);
            }

            if (this.sum != null) {
                output.writeInt64(2, this.sum);
            }

            // Each non-null bucket is written as a separate field-3 entry; null slots are skipped.
            if (this.bucket != null && this.bucket.length > 0) {
                for (int i = 0; i < this.bucket.length; ++i) {
                    HistogramEventProto.Bucket element = this.bucket[i];
                    if (element != null) {
                        output.writeMessage(3, element);
                    }
                }
            }

            // name and finiteSum use field numbers 1000 and 1001, so each of their tags takes two
            // bytes.
            if (this.name != null) {
                output.writeString(1000, this.name);
            }

            if (this.finiteSum != null) {
                output.writeInt64(1001, this.finiteSum);
            }

            // Writes back any unknown fields captured during parsing.
            super.writeTo(output);
        }

        /**
         * Mirrors writeTo exactly; adding a field to one method and not the other breaks the
         * length used when this event is nested in a log.
         */
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.nameHash != null) {
                size += CodedOutputByteBufferNano.computeFixed64Size(1, this.nameHash);
            }

            if (this.sum != null) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, this.sum);
            }

            if (this.bucket != null && this.bucket.length > 0) {
                for (int i = 0; i < this.bucket.length; ++i) {
                    HistogramEventProto.Bucket element = this.bucket[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(3, element);
                    }
                }
            }

            if (this.name != null) {
                size += CodedOutputByteBufferNano.computeStringSize(1000, this.name);
            }

            if (this.finiteSum != null) {
                size += CodedOutputByteBufferNano.computeInt64Size(1001, this.finiteSum);
            }

            return size;
        }

        public HistogramEventProto mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // Tags are field number times eight plus wire type: 9 is nameHash (fixed64), 16 is
                // sum (varint), 26 is bucket (length-delimited), 8002 is name (1000*8+2) and 8008
                // is finiteSum (1001*8+0). Zero marks the end of input.
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }

                if (tag != 9) {
                    if (tag != 16) {
                        if (tag != 26) {
                            if (tag != 8002) {
                                if (tag != 8008) {
                                    // Unrecognised tags are kept as unknown data; a false result
                                    // ends parsing early with what has been read.
                                    if (!super.storeUnknownField(input, tag)) {
                                        return this;
                                    }
                                } else {
                                    this.finiteSum = input.readInt64();
                                }
                            } else {
                                this.name = input.readString();
                            }
                        } else {
                            // Sizes the array for the whole run of back-to-back bucket entries,
                            // counting the one whose tag was just read, and keeps buckets already
                            // present in front. Example: one existing bucket and a run of four
                            // give five slots, with slots 1 to 4 filled here.
                            int repeatedFieldArrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                            int i = this.bucket == null ? 0 : this.bucket.length;
                            HistogramEventProto.Bucket[] newArray = new HistogramEventProto.Bucket[i + repeatedFieldArrayLength];
                            if (i != 0) {
                                System.arraycopy(this.bucket, 0, newArray, 0, i);
                            }

                            // All entries but the last are followed by readTag, which consumes the
                            // next identical tag; the tag after the last entry is left to the
                            // outer loop.
                            while (i < newArray.length - 1) {
                                newArray[i] = new HistogramEventProto.Bucket();
                                input.readMessage(newArray[i]);
                                input.readTag();
                                ++i;
                            }

                            newArray[i] = new HistogramEventProto.Bucket();
                            input.readMessage(newArray[i]);
                            this.bucket = newArray;
                        }
                    } else {
                        // Scalar fields overwrite, so the last value on the wire wins.
                        this.sum = input.readInt64();
                    }
                } else {
                    this.nameHash = input.readFixed64();
                }
            }
        }

        /**
         * Throws InvalidProtocolBufferNanoException on malformed bytes; the stream variant reads
         * until the input runs out.
         */
        public static HistogramEventProto parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.<HistogramEventProtos.HistogramEventProto>mergeFrom(new HistogramEventProto(), data);
        }

        public static HistogramEventProto parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new HistogramEventProto().mergeFrom(input);
        }

        /**
         * One bucket of a histogram event. HistogramEncoder leaves min or max unset in some
         * buckets, and count unset when it is one, so readers must expect nulls.
         */
        public static final class Bucket extends ExtendableMessageNano<Bucket> {
            private static volatile Bucket[] _emptyArray;
            public Long min;
            public Long max;
            public Integer bucketIndex;
            public Long count;

            /**
             * Same lazily created shared empty array pattern as the outer message.
             */
            public static Bucket[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new Bucket[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public Bucket() {
                this.clear();
            }

            /**
             * With all four fields and the unknown data null, a cleared bucket serializes to zero
             * bytes.
             */
            public HistogramEventProto.Bucket clear() {
                this.min = null;
                this.max = null;
                this.bucketIndex = null;
                this.count = null;
                this.unknownFieldData = null;
                this.cachedSize = -1;
                return this;
            }

            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                // All four fields are varints, written in field-number order: min, max and count
                // as int64 and bucketIndex as int32.
                if (this.min != null) {
                    output.writeInt64(1, this.min);
                }

                if (this.max != null) {
                    output.writeInt64(2, this.max);
                }

                if (this.bucketIndex != null) {
                    output.writeInt32(3, this.bucketIndex);
                }

                if (this.count != null) {
                    output.writeInt64(4, this.count);
                }

                super.writeTo(output);
            }

            /**
             * Must match writeTo's fields and types exactly.
             */
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (this.min != null) {
                    size += CodedOutputByteBufferNano.computeInt64Size(1, this.min);
                }

                if (this.max != null) {
                    size += CodedOutputByteBufferNano.computeInt64Size(2, this.max);
                }

                if (this.bucketIndex != null) {
                    size += CodedOutputByteBufferNano.computeInt32Size(3, this.bucketIndex);
                }

                if (this.count != null) {
                    size += CodedOutputByteBufferNano.computeInt64Size(4, this.count);
                }

                return size;
            }

            public HistogramEventProto.Bucket mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    // Tags 8, 16, 24 and 32 are fields 1 to 4 with varint wire type; any other tag
                    // goes to the unknown-field store.
                    int tag = input.readTag();
                    if (tag == 0) {
                        return this;
                    }

                    if (tag != 8) {
                        if (tag != 16) {
                            if (tag != 24) {
                                if (tag != 32) {
                                    if (!super.storeUnknownField(input, tag)) {
                                        return this;
                                    }
                                } else {
                                    this.count = input.readInt64();
                                }
                            } else {
                                this.bucketIndex = input.readInt32();
                            }
                        } else {
                            this.max = input.readInt64();
                        }
                    } else {
                        this.min = input.readInt64();
                    }
                }
            }

            /**
             * Parses a standalone bucket; throws InvalidProtocolBufferNanoException on malformed
             * bytes.
             */
            public static HistogramEventProto.Bucket parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.<HistogramEventProtos.HistogramEventProto.Bucket>mergeFrom(new Bucket(), data);
            }

            public static HistogramEventProto.Bucket parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new Bucket().mergeFrom(input);
            }
        }
    }
}
