/*
 * Protobuf nano message for one stack frame: class name 1, file name 2, line number 3, method
 * name 4 and a native flag 5. Empty strings, a zero line and a false flag are left off the wire.
 */
package com.yandex.metrica.impl.core;

import com.google.protobuf.nano.ym.CodedInputByteBufferNano;
import com.google.protobuf.nano.ym.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ym.InternalNano;
import com.google.protobuf.nano.ym.MessageNano;
import com.google.protobuf.nano.ym.WireFormatNano;

import java.io.IOException;

public final class StackFrameProto extends MessageNano {
    private static volatile StackFrameProto[] _emptyArray;

    public String className;
    public String fileName;
    public int lineNumber;
    public String methodName;
    public boolean isNative;

    public static StackFrameProto[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new StackFrameProto[0];
                }
            }
        }
        return _emptyArray;
    }

    public StackFrameProto() {
        clear();
    }

    public StackFrameProto clear() {
        this.className = "";
        this.fileName = "";
        this.lineNumber = 0;
        this.methodName = "";
        this.isNative = false;
        this.cachedSize = -1;
        return this;
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.className.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.className);
        }
        if (!this.fileName.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.fileName);
        }
        if (this.lineNumber != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.lineNumber);
        }
        if (!this.methodName.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.methodName);
        }
        if (this.isNative) {
            size += CodedOutputByteBufferNano.computeBoolSize(5, this.isNative);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.className.equals("")) {
            output.writeString(1, this.className);
        }
        if (!this.fileName.equals("")) {
            output.writeString(2, this.fileName);
        }
        if (this.lineNumber != 0) {
            output.writeInt32(3, this.lineNumber);
        }
        if (!this.methodName.equals("")) {
            output.writeString(4, this.methodName);
        }
        if (this.isNative) {
            output.writeBool(5, this.isNative);
        }
        super.writeTo(output);
    }

    @Override
    public StackFrameProto mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    this.className = input.readString();
                    break;
                case 18:
                    this.fileName = input.readString();
                    break;
                case 24:
                    this.lineNumber = input.readInt32();
                    break;
                case 34:
                    this.methodName = input.readString();
                    break;
                case 40:
                    this.isNative = input.readBool();
                    break;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
            }
        }
    }
}
