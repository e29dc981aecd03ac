/*
 * Protobuf nano message for a throwable: its class name 1, message 2, stack frames 3, cause 4 and
 * suppressed throwables 5. A null cause is left off the wire; empty strings are too.
 */
package com.yandex.metrica.impl.core;

import com.google.protobuf.nano.ym.CodedInputByteBufferNano;
import com.google.protobuf.nano.ym.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ym.InternalNano;
import com.google.protobuf.nano.ym.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.ym.MessageNano;
import com.google.protobuf.nano.ym.WireFormatNano;

import java.io.IOException;

public final class ThrowableModel extends MessageNano {
    private static volatile ThrowableModel[] _emptyArray;

    public String exceptionClass;
    public String message;
    public StackFrameProto[] stacktrace;
    public ThrowableModel cause;
    public ThrowableModel[] suppressed;

    public static ThrowableModel[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ThrowableModel[0];
                }
            }
        }
        return _emptyArray;
    }

    public ThrowableModel() {
        clear();
    }

    public ThrowableModel clear() {
        this.exceptionClass = "";
        this.message = "";
        this.stacktrace = StackFrameProto.emptyArray();
        this.cause = null;
        this.suppressed = emptyArray();
        this.cachedSize = -1;
        return this;
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.exceptionClass.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.exceptionClass);
        }
        if (!this.message.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.message);
        }
        for (StackFrameProto frame : this.stacktrace) {
            size += CodedOutputByteBufferNano.computeMessageSize(3, frame);
        }
        if (this.cause != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(4, this.cause);
        }
        for (ThrowableModel nested : this.suppressed) {
            size += CodedOutputByteBufferNano.computeMessageSize(5, nested);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.exceptionClass.equals("")) {
            output.writeString(1, this.exceptionClass);
        }
        if (!this.message.equals("")) {
            output.writeString(2, this.message);
        }
        for (StackFrameProto frame : this.stacktrace) {
            output.writeMessage(3, frame);
        }
        if (this.cause != null) {
            output.writeMessage(4, this.cause);
        }
        for (ThrowableModel nested : this.suppressed) {
            output.writeMessage(5, nested);
        }
        super.writeTo(output);
    }

    @Override
    public ThrowableModel mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    this.exceptionClass = input.readString();
                    break;
                case 18:
                    this.message = input.readString();
                    break;
                case 26: {
                    // Each repeated entry comes with its own tag; append one frame at a time.
                    StackFrameProto[] frames = new StackFrameProto[this.stacktrace.length + 1];
                    System.arraycopy(this.stacktrace, 0, frames, 0, this.stacktrace.length);
                    frames[this.stacktrace.length] = new StackFrameProto();
                    input.readMessage(frames[this.stacktrace.length]);
                    this.stacktrace = frames;
                    break;
                }
                case 34:
                    if (this.cause == null) {
                        this.cause = new ThrowableModel();
                    }
                    input.readMessage(this.cause);
                    break;
                case 42: {
                    ThrowableModel[] nested = new ThrowableModel[this.suppressed.length + 1];
                    System.arraycopy(this.suppressed, 0, nested, 0, this.suppressed.length);
                    nested[this.suppressed.length] = new ThrowableModel();
                    input.readMessage(nested[this.suppressed.length]);
                    this.suppressed = nested;
                    break;
                }
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
            }
        }
    }

    public static ThrowableModel parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ThrowableModel(), data);
    }
}
