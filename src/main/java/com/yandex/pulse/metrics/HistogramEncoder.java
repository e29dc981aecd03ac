/*
 * Turns histogram sample deltas into histogram event messages and gathers them until they are
 * moved into a log message. Call encodeHistogramDelta once per histogram, then call
 * finalizeHistogramEvent once to hand the batch to the log, which also empties the encoder for the
 * next batch.
 */
package com.yandex.pulse.metrics;

import com.yandex.pulse.histogram.HistogramSamples;
import com.yandex.pulse.histogram.MetricsHashes;
import com.yandex.pulse.histogram.SampleCountIterator;

import java.util.ArrayList;

class HistogramEncoder {

    private final ArrayList<HistogramEventProtos.HistogramEventProto> mHistogramEvent =
            new ArrayList<>();

    /**
     * Scratch list reused for each histogram's buckets, cleared before and after use.
     */
    private final ArrayList<HistogramEventProtos.HistogramEventProto.Bucket> mBucketCache =
            new ArrayList<>();

    private final String mHistogramPrefix;

    HistogramEncoder(String histogramPrefix) {
        mHistogramPrefix = histogramPrefix;
    }

    void encodeHistogramDelta(String histogramName, HistogramSamples deltaSamples) {
        mBucketCache.clear();

        final HistogramEventProtos.HistogramEventProto histogramEvent =
                new HistogramEventProtos.HistogramEventProto();
        mHistogramEvent.add(histogramEvent);

        // The stored name carries the prefix, and the hash is taken of that prefixed name.
        histogramEvent.name = mHistogramPrefix + histogramName;
        histogramEvent.nameHash = MetricsHashes.hashMetricName(histogramEvent.name);

        if (deltaSamples.sum() != 0) {
            histogramEvent.sum = deltaSamples.sum();
        }
        histogramEvent.finiteSum = deltaSamples.yandexFiniteSum();

        SampleCountIterator iter = deltaSamples.iterator();
        while (!iter.done()) {
            int min = iter.getSample();
            long max = iter.getMax();
            int count = iter.getCount();

            HistogramEventProtos.HistogramEventProto.Bucket bucket =
                    new HistogramEventProtos.HistogramEventProto.Bucket();

            mBucketCache.add(bucket);
            bucket.min = (long) min;
            bucket.max = max;
            // A count of one is left unset, just as a zero sum is left unset above.
            if (count != 1) {
                bucket.count = (long) count;
            }
            iter.next();
        }

        histogramEvent.bucket =
                mBucketCache.toArray(
                        new HistogramEventProtos.HistogramEventProto.Bucket[mBucketCache.size()]);

        mBucketCache.clear();

        // Drop a bucket's max if it equals the next bucket's min; otherwise drop
        // its min if the max is exactly one greater than the min.
        for (int i = 0; i < histogramEvent.bucket.length; ++i) {
            HistogramEventProtos.HistogramEventProto.Bucket bucket = histogramEvent.bucket[i];
            // Example: min/max pairs (1,2), (2,4), (5,6). The first loses its max because 2 is the
            // next min, the second keeps both, and the last loses its min because 6 is 5+1. The
            // loop runs forward so each next min is read before its own turn may null it.
            if ((i + 1) < histogramEvent.bucket.length
                    && bucket.max.longValue() == histogramEvent.bucket[i + 1].min.longValue()) {
                bucket.max = null;
            } else if (bucket.max.longValue() == bucket.min.longValue() + 1L) {
                bucket.min = null;
            }
        }
    }

    /**
     * Replaces the log's histogram events with everything encoded since the last call, then clears
     * the list so no event is handed over twice.
     */
    void finalizeHistogramEvent(ChromeUserMetricsExtensionProtos.ChromeUserMetricsExtension uma) {
        uma.histogramEvent =
                mHistogramEvent.toArray(
                        new HistogramEventProtos.HistogramEventProto[mHistogramEvent.size()]);
        mHistogramEvent.clear();
    }

}
