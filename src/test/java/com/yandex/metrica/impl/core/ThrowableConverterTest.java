package com.yandex.metrica.impl.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.protobuf.nano.ym.MessageNano;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ThrowableConverterTest {

  private final ThrowableConverter converter = new ThrowableConverter();

  @Test
  public void throwableBecomesItsModelAndProtoAndBack() throws Exception {
    IllegalStateException error = new IllegalStateException("boom", new RuntimeException());
    error.addSuppressed(new IllegalArgumentException("also"));

    ThrowableModel model = ThrowableModel.parseFrom(
        MessageNano.toByteArray(converter.convertThrowable(error)));

    assertEquals(IllegalStateException.class.getName(), model.exceptionClass);
    assertEquals("boom", model.message);
    StackTraceElement top = error.getStackTrace()[0];
    assertEquals(error.getStackTrace().length, model.stacktrace.length);
    assertEquals(top.getClassName(), model.stacktrace[0].className);
    assertEquals(top.getMethodName(), model.stacktrace[0].methodName);
    assertEquals(top.getLineNumber(), model.stacktrace[0].lineNumber);
    assertEquals(top.getFileName(), model.stacktrace[0].fileName);
    assertEquals(RuntimeException.class.getName(), model.cause.exceptionClass);
    assertEquals("", model.cause.message);
    assertEquals(1, model.suppressed.length);
    assertEquals("also", model.suppressed[0].message);
  }

  @Test
  public void causesAreFollowedDownToLevelThirty() {
    Throwable error = new Throwable("0");
    for (int i = 1; i < 40; i++) {
      error = new Throwable(String.valueOf(i), error);
    }
    ThrowableModel model = converter.convertThrowable(error);
    int levels = 1;
    while (model.cause != null) {
      model = model.cause;
      levels++;
    }
    assertEquals(31, levels);
    assertEquals("9", model.message);
  }

  @Test
  public void nativeAndUnknownFramesKeepTheirMarks() {
    StackFrameProto frame = new StackTraceConverter().fromModel(
        new StackTraceElement("a.B", "run", null, -2));
    assertEquals("", frame.fileName);
    assertEquals(-2, frame.lineNumber);
    assertTrue(frame.isNative);
    assertNull(converter.convertThrowable(new Throwable()).cause);
  }
}
