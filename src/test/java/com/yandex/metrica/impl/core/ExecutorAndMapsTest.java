package com.yandex.metrica.impl.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ExecutorAndMapsTest {

  @Test
  public void tasksRunInOrderOnTheExecutorsOwnThread() throws Exception {
    HandlerExecutor executor = new HandlerExecutor("metrica-test");
    List<String> done = new CopyOnWriteArrayList<>();
    CountDownLatch finished = new CountDownLatch(1);
    Runnable dropped = () -> done.add("dropped");
    executor.executeDelayed(() -> {
      done.add("delayed");
      finished.countDown();
    }, 50, TimeUnit.MILLISECONDS);
    executor.executeDelayed(dropped, 10);
    executor.execute(() -> done.add(Thread.currentThread().getName()));
    executor.cancel(dropped);

    assertEquals(Integer.valueOf(7), executor.submit(() -> 7).get(5, TimeUnit.SECONDS));
    Future<Object> failing = executor.submit(() -> {
      throw new IllegalStateException("task failed");
    });
    assertTrue(assertThrows(ExecutionException.class, () -> failing.get(5, TimeUnit.SECONDS))
        .getCause() instanceof IllegalStateException);
    // The delays run on Robolectric's clock, which the main looper moves on.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60));
    assertTrue(finished.await(5, TimeUnit.SECONDS));
    assertEquals(List.of("metrica-test", "delayed"), done);
    assertTrue(executor.isRunning());
    executor.getLooper().quit();
  }

  @Test
  public void sizeLimitedMapCountsKeysAndValues() throws Exception {
    SizeLimitedMap map = new SizeLimitedMap();
    map.put("ab", "xyz");
    assertEquals(5, map.getTotalSize());
    map.put("ab", "x");
    assertEquals(3, map.getTotalSize());
    map.put("cd", null);
    assertEquals(3, map.getTotalSize());
    map.put("ab", null);
    assertEquals(0, map.getTotalSize());
    assertTrue(map.isEmpty());

    assertEquals(6, new SizeLimitedMap("{\"ab\":\"cd\",\"e\":null,\"f\":\"\"}").getTotalSize());
  }

  @Test
  public void checkerWeighsTheChangeAgainstTheLimit() {
    SizeLimitedMap map = new SizeLimitedMap();
    map.put("key", "value");
    SizeLimitChecker checker = new SizeLimitChecker(10, "environment", LoggerStorage.getLogger("k"));
    assertFalse(checker.wouldExceedLimit(map, "key", "value12"));
    assertTrue(checker.wouldExceedLimit(map, "key", "value123"));
    assertTrue(checker.wouldExceedLimit(map, "k", "vv"));
    assertFalse(checker.wouldExceedLimit(map, "k", "v"));
  }
}
