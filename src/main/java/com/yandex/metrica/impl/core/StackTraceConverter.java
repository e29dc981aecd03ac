/*
 * Converts a StackTraceElement into a StackFrameProto in one direction only; toModel always throws
 * UnsupportedOperationException.
 */
package com.yandex.metrica.impl.core;

import java.util.List;

public class StackTraceConverter
    implements ErrorEncoder<StackTraceElement, StackFrameProto>
{

    public StackTraceConverter()
    {
    }

    @Override
    public StackFrameProto fromModel(StackTraceElement stacktraceelement)
    {
        StackFrameProto frame = new StackFrameProto();
        frame.className = stacktraceelement.getClassName();
        // A missing file name becomes an empty string. The line number is copied as is, including
        // the negative values Java uses for unknown or native frames.
        frame.fileName = (String)ValueUtils.getOrDefault(stacktraceelement.getFileName(), "");
        frame.lineNumber = stacktraceelement.getLineNumber();
        frame.methodName = stacktraceelement.getMethodName();
        frame.isNative = stacktraceelement.isNativeMethod();
        return frame;
    }

    public StackFrameProto[] convert(List<StackTraceElement> trace)
    {
        StackFrameProto[] frames = new StackFrameProto[trace.size()];
        for (int i = 0; i < frames.length; i++)
        {
            frames[i] = fromModel(trace.get(i));
        }
        return frames;
    }

    @Override
    public StackTraceElement toModel(StackFrameProto frame)
    {
        throw new UnsupportedOperationException();
    }
}
