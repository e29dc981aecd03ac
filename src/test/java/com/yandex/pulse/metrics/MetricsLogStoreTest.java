package com.yandex.pulse.metrics;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class MetricsLogStoreTest {
  private final Application context = RuntimeEnvironment.getApplication();

  private MetricsState state() {
    return new MetricsState(context.getFilesDir(), Runnable::run);
  }

  @Test
  public void persistsNewestLogsWithinLimits() {
    MetricsState state = state();
    MetricsLogStore store = new MetricsLogStore(state, 60 * 1024);
    store.loadPersistedUnsentLogs();
    Random random = new Random(1);
    byte[][] logs = new byte[10][];
    for (int i = 0; i < logs.length; i++) {
      // Random bytes don't compress: each log stays about 50 KB, the ninth about 80 KB.
      logs[i] = new byte[i == 8 ? 80 * 1024 : 50 * 1024];
      random.nextBytes(logs[i]);
      store.storeLog(logs[i], MetricsLog.ONGOING_LOG);
    }
    store.persistUnsentLogs();

    // Kept: the newest 8 logs no larger than the cap, which pass 300000 bytes together. Dropped:
    // the oldest, and the one over the cap.
    MetricsLogStore reloaded = new MetricsLogStore(state, 60 * 1024);
    reloaded.loadPersistedUnsentLogs();
    assertEquals(8, reloaded.ongoingLogCount());
    for (int i = 9; i >= 1; i--) {
      if (i == 8) {
        continue;
      }
      reloaded.stageNextLog();
      assertArrayEquals(logs[i], CompressionUtils.gzipUncompress(reloaded.stagedLog()));
      assertArrayEquals(HashUtils.sha1Hash(logs[i]), reloaded.stagedLogHash());
      reloaded.discardStagedLog();
    }
    assertFalse(reloaded.hasUnsentLogs());

    // Initial stability logs go out before ongoing ones.
    reloaded.storeLog(logs[0], MetricsLog.ONGOING_LOG);
    reloaded.storeLog(logs[1], MetricsLog.INITIAL_STABILITY_LOG);
    reloaded.stageNextLog();
    assertArrayEquals(logs[1], CompressionUtils.gzipUncompress(reloaded.stagedLog()));
  }

  @Test
  public void stateIsWrittenAfterDelayOrOnCommit() {
    MetricsState state = state();
    state.getState().clientId = "client";
    state.notifyStateUpdated();
    assertNull(state().getState().clientId);
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(MetricsState.WRITE_DELAY_MS));
    assertEquals("client", state().getState().clientId);

    state.getState().sessionId = 3;
    state.notifyStateUpdated();
    state.commitPeindingWrite();
    assertEquals(3, (int) state().getState().sessionId);
  }
}
