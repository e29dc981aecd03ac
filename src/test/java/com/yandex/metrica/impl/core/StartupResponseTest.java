package com.yandex.metrica.impl.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.protobuf.nano.ym.MessageNano;

import org.junit.Test;

public class StartupResponseTest {

  @Test
  public void storedStartupStateRoundTrips() throws Exception {
    StartupResponse state = new StartupResponse();
    state.packageName = "com.yandex.courier";
    state.uuid = "uuid-1";
    state.deviceId = "device-1";
    state.urls = new String[] {"https://127.0.0.1/report", "https://127.0.0.1/spare"};
    state.lastUpdateTime = 1_700_000_000_000L;
    state.enabled = true;
    state.reportPeriod = 0;
    state.retryPolicy = new StartupResponse.RetryPolicy();
    state.retryPolicy.shortDelay = new StartupResponse.Duration();

    byte[] stored = MessageNano.toByteArray(state);
    StartupResponse read = StartupResponse.parseFrom(stored);

    assertEquals("com.yandex.courier", read.packageName);
    assertEquals("uuid-1", read.uuid);
    assertEquals("device-1", read.deviceId);
    assertArrayEquals(state.urls, read.urls);
    assertEquals(1_700_000_000_000L, read.lastUpdateTime);
    assertTrue(read.enabled);
    assertEquals(0, read.reportPeriod);
    assertEquals(1, read.maxRetries);
    assertTrue(read.retryPolicy.shortDelay != null);
    assertNull(read.retryPolicy.longDelay);
    assertArrayEquals(stored, MessageNano.toByteArray(read));
  }
}
