package com.yandex.pulse.histogram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class HistogramsTest {
  private final StatisticsRecorder recorder = StatisticsRecorder.createForTesting();

  @After
  public void tearDown() {
    recorder.shutdownForTesting();
  }

  private static Map<String, HistogramSamples> deltas() {
    Map<String, HistogramSamples> deltas = new HashMap<>();
    StatisticsRecorder.prepareDeltas(new HistogramSnapshotManager(
        (histogram, samples) -> deltas.put(histogram.histogramName(), samples)));
    return deltas;
  }

  @Test
  public void recordsEachKindAndReadsDeltas() {
    HistogramBase count = Histograms.getCustomCountHistogram("Count", 1, 1000, 10);
    count.add(5);
    count.addCount(500, 2);
    HistogramBase enumerated = Histograms.getEnumeratedHistogram("Enum", 3);
    enumerated.add(0);
    enumerated.add(2);
    enumerated.add(7);
    Histograms.getCustomTimesHistogram("Times", 10, 60, TimeUnit.SECONDS, 20)
        .addTime(2, TimeUnit.SECONDS);
    HistogramBase sparse = SparseHistogram.factoryGet("Sparse");
    sparse.addCount(42, 3);

    Map<String, HistogramSamples> deltas = deltas();
    assertEquals(4, deltas.size());
    HistogramSamples counts = deltas.get("Count");
    assertEquals(3, counts.getTotalCount());
    assertEquals(1005, counts.sum());
    assertEquals(1, counts.getCount(5));
    assertEquals(2, counts.getCount(500));
    HistogramSamples enums = deltas.get("Enum");
    assertEquals(1, enums.getCount(0));
    assertEquals(1, enums.getCount(2));
    assertEquals(1, enums.getCount(7));
    // 7 lies in the unbounded overflow bucket, so only 0 and 2 make the finite sum.
    assertEquals(9, enums.sum());
    assertEquals(2, enums.yandexFiniteSum());
    assertEquals(2000, deltas.get("Times").sum());
    assertEquals(3, deltas.get("Sparse").getCount(42));

    // What was taken is logged: the next delta holds only what came after it.
    assertTrue(deltas().isEmpty());
    count.add(5);
    deltas = deltas();
    assertEquals(1, deltas.size());
    assertEquals(1, deltas.get("Count").getTotalCount());
    assertEquals(4, count.snapshotSamples().getTotalCount());
  }

  @Test
  public void bucketRangesFollowTheirLayout() {
    Histogram exponential = (Histogram) Histograms.getCustomCountHistogram("Exp", 1, 1000, 10);
    BucketRanges ranges = new Histogram.Factory("x", Histogram.class, 1, 1000, 10).createRanges();
    assertEquals(10, ranges.bucketCount());
    assertEquals(0, ranges.range(0));
    assertEquals(1, ranges.range(1));
    assertEquals(1000, ranges.range(9));
    assertEquals(Integer.MAX_VALUE, ranges.range(10));
    for (int i = 1; i < 10; i++) {
      assertTrue(ranges.range(i) > ranges.range(i - 1));
      // Widths grow: no bucket is narrower than the one before it.
      assertTrue(i < 2 || ranges.range(i) - ranges.range(i - 1)
          >= ranges.range(i - 1) - ranges.range(i - 2));
    }
    assertTrue(exponential.hasConstructionArguments(1, 1000, 10));
    // Equal layouts share one ranges instance.
    BucketRanges shared = StatisticsRecorder.registerOrDeleteDuplicateRanges(ranges);
    assertNotSame(ranges, shared);
    assertEquals(ranges, shared);
    assertEquals(1, StatisticsRecorder.getBucketRanges().length);

    BucketRanges linear = new LinearHistogram.Factory("y", 1, 5, 6).createRanges();
    for (int i = 0; i <= 5; i++) {
      assertEquals(i, linear.range(i));
      assertEquals(i, linear.bucketIndex(i));
    }
    assertEquals(5, linear.bucketIndex(Integer.MAX_VALUE - 1));

    Histogram.InspectionResult inspected = Histogram.inspectConstructionArguments("z", 0, 4, 50);
    assertEquals(1, inspected.minimum);
    assertEquals(4, inspected.maximum);
    assertEquals(5, inspected.bucketCount);
    assertEquals(3, Histogram.inspectConstructionArguments("z", 5, 5, 1).bucketCount);
  }

  @Test
  public void registryKeepsOneHistogramPerName() {
    HistogramBase first = Histograms.getCustomCountHistogram("Name", 1, 100, 10);
    assertSame(first, Histograms.getCustomCountHistogram("Name", 1, 100, 10));
    assertThrows(IllegalStateException.class,
        () -> Histograms.getCustomCountHistogram("Name", 1, 200, 10));
    assertThrows(IllegalStateException.class, () -> Histograms.getEnumeratedHistogram("Name", 3));
    assertThrows(IllegalStateException.class, () -> SparseHistogram.factoryGet("Name"));
  }

  @Test
  public void samplesAddAndSubtractByBucket() {
    BucketRanges ranges = new LinearHistogram.Factory("v", 1, 10, 11).createRanges();
    SampleVector samples = new SampleVector(1, ranges);
    samples.accumulate(3, 0xfffe);
    // Still one bucket: packed in the single sample.
    assertEquals(0xfffe, samples.getTotalCount());
    samples.accumulate(3, 5);
    samples.accumulate(-4, 1);
    samples.accumulate(12, 1);
    assertEquals(0xfffe + 5, samples.getCount(3));
    assertEquals(1, samples.getCount(0));
    assertEquals(1, samples.getCount(Integer.MAX_VALUE - 1));

    SampleVector copy = new SampleVector(1, ranges);
    assertTrue(copy.add(samples));
    assertEquals(samples.getTotalCount(), copy.getTotalCount());
    assertEquals(samples.sum(), copy.sum());
    assertTrue(copy.subtract(samples));
    assertEquals(0, copy.getTotalCount());
    assertEquals(0, copy.sum());
    assertTrue(copy.iterator().done());

    // A map of exact values merges only where a value is a whole bucket.
    SampleMap exact = new SampleMap();
    exact.accumulate(4, 2);
    assertTrue(copy.add(exact));
    assertEquals(2, copy.getCount(4));
    SampleVector other = new SampleVector(1,
        new Histogram.Factory("w", Histogram.class, 1, 1000, 10).createRanges());
    other.accumulate(500, 1);
    assertFalse(copy.add(other));
    assertTrue(exact.add(copy));
    assertEquals(4, exact.getCount(4));
    assertFalse(exact.add(other));
  }
}
