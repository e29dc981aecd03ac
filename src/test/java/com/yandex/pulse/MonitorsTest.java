package com.yandex.pulse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.yandex.pulse.histogram.HistogramSamples;
import com.yandex.pulse.histogram.HistogramSnapshotManager;
import com.yandex.pulse.histogram.SampleCountIterator;
import com.yandex.pulse.histogram.StatisticsRecorder;
import com.yandex.pulse.measurement.MeasurementContext;
import com.yandex.pulse.measurement.MeasurementScheduler;
import com.yandex.pulse.measurement.MeasurementState;
import com.yandex.pulse.measurement.application.ApplicationMonitor;
import com.yandex.pulse.processcpu.ProcessCpuMonitor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MonitorsTest {
  private final Application context = RuntimeEnvironment.getApplication();

  private static Map<String, HistogramSamples> deltas() {
    Map<String, HistogramSamples> deltas = new HashMap<>();
    StatisticsRecorder.prepareDeltas(new HistogramSnapshotManager(
        (histogram, samples) -> deltas.put(histogram.histogramName(), samples)));
    return deltas;
  }

  /** The samples in the bucket that holds value, or in all buckets for null. */
  private static int count(HistogramSamples samples, Integer value) {
    int count = 0;
    for (SampleCountIterator it = samples.iterator(); !it.done(); it.next()) {
      if (value == null || (it.getSample() <= value && value < it.getMax())) {
        count += it.getCount();
      }
    }
    return count;
  }

  private static ActivityManager.RunningAppProcessInfo process(String name, int pid) {
    return new ActivityManager.RunningAppProcessInfo(name, pid, new String[0]);
  }

  private static void advance(long millis) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
  }

  @Test
  public void clockRunsObserversUntilStopped() {
    MeasurementScheduler scheduler = new MeasurementScheduler();
    List<String> calls = new ArrayList<>();
    scheduler.addObserver(new MeasurementScheduler.Observer() {
      @Override
      public void onRunMeasurement(MeasurementState state) {
        calls.add("run " + state.mIsForeground + " " + state.mIsCharging);
      }

      @Override
      public void onResetMeasurement() {
        calls.add("reset");
      }
    });
    MeasurementContext.setForeground(true);
    MeasurementContext.setCharging(false);
    scheduler.scheduleRepeated(1000, 60000);
    advance(999);
    assertTrue(calls.isEmpty());
    advance(1 + 60000);
    assertEquals(Arrays.asList("run true false", "run true false"), calls);
    scheduler.stopMeasurement();
    advance(120000);
    assertEquals("reset", calls.get(2));
    assertEquals(3, calls.size());
  }

  @Test
  public void monitorsRecordProcessAndApplicationHistograms() throws IOException {
    // This JVM is the measured process: its pid, and the name its /proc cmdline starts with.
    String self = new String(Files.readAllBytes(Paths.get("/proc/self/cmdline"))).split("\0")[0];
    int pid = (int) ProcessHandle.current().pid();
    ActivityManager activityManager =
        (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    shadowOf(activityManager).setProcesses(Arrays.asList(
        process(self, pid), process(context.getPackageName(), pid)));

    MeasurementScheduler scheduler = new MeasurementScheduler();
    new ProcessCpuMonitor(context, scheduler, Runnable::run,
        new ProcessCpuMonitoringParams(Collections.singletonMap(self, "Jvm"))).start();
    ApplicationMonitor applicationMonitor = new ApplicationMonitor(scheduler);
    applicationMonitor.start(true);
    MeasurementContext.setForeground(true);
    MeasurementContext.setCharging(true);
    scheduler.scheduleRepeated(0, 60000);
    advance(0);

    Map<String, HistogramSamples> deltas = deltas();
    assertEquals(1, count(deltas.get("ApplicationProcessCount"), 1));
    HistogramSamples threadCount = deltas.get("Jvm.ThreadCount");
    assertEquals(1, count(threadCount, null));
    // Read from /proc: a JVM runs many threads.
    assertTrue(threadCount.sum() > 1);
    assertTrue(deltas.get("Jvm.PrivateMemoryFootprint").sum() > 0);
    // CPU use needs two measurements.
    assertFalse(deltas.containsKey("Jvm.Foreground.Charging"));

    advance(60000);
    applicationMonitor.onSuspend();
    deltas = deltas();
    assertEquals(1, count(deltas.get("Jvm.Foreground.Charging"), null));
    assertEquals(60, deltas.get("ApplicationForegroundTime").sum());
    advance(5000);
    applicationMonitor.onResume();
    assertEquals(5, deltas().get("ApplicationBackgroundTime").sum());
  }
}
