/*
 * The protobuf form of the background restrictions: the standby bucket's code (1-4, 0 unknown) and
 * the restricted flag (1 or 0, -1 unknown). Unknown values are not written.
 */
package com.yandex.metrica.impl.core;

import com.google.protobuf.nano.ym.CodedInputByteBufferNano;
import com.google.protobuf.nano.ym.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ym.MessageNano;
import com.google.protobuf.nano.ym.WireFormatNano;

import java.io.IOException;

public interface RestrictionsProto {

    final class Restrictions extends MessageNano {
        public int appStandbyBucket;
        public int hasBackgroundRestrictions;

        public Restrictions() {
            clear();
        }

        public Restrictions clear() {
            appStandbyBucket = 0;
            hasBackgroundRestrictions = -1;
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (appStandbyBucket != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, appStandbyBucket);
            }
            if (hasBackgroundRestrictions != -1) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, hasBackgroundRestrictions);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (appStandbyBucket != 0) {
                output.writeInt32(1, appStandbyBucket);
            }
            if (hasBackgroundRestrictions != -1) {
                output.writeInt32(2, hasBackgroundRestrictions);
            }
            super.writeTo(output);
        }

        @Override
        public Restrictions mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        appStandbyBucket = input.readInt32();
                        break;
                    case 16:
                        hasBackgroundRestrictions = input.readInt32();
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
