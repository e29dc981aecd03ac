package com.yandex.pulse.processcpu;

import androidx.collection.SimpleArrayMap;

import com.yandex.pulse.histogram.HistogramBase;
import com.yandex.pulse.histogram.Histograms;

/**
 * A class to handle the recording of memory histograms.
 *
 * Call {@link #recordHistogram(String,long)} to log the histogram. The memory value should be the
 * private memory footprint in bytes.
 */
class ProcessMemoryHistogramRecorder {
    private static final int BYTES_PER_MEGABYTE = 1024 * 1024;
    private static final int MEMORY_MIN_MB = 1;
    private static final int MEMORY_MAX_MB = 4000;
    private static final int MEMORY_BUCKET_COUNT = 100;

    private final SimpleArrayMap<String, HistogramBase> mHistograms;

    ProcessMemoryHistogramRecorder() {
        mHistograms = new SimpleArrayMap<>();
    }

    /**
     * Records the private memory footprint, in megabytes, to a histogram.
     *
     * @param histogramBaseName      The base name of the histogram for the process.
     * @param privateMemoryBytes     Process's private memory footprint in bytes.
     */
    void recordHistogram(String histogramBaseName, long privateMemoryBytes) {
        int privateMemoryMeasureCappedMegabytes = (int) (privateMemoryBytes / BYTES_PER_MEGABYTE);

        String histogramName = histogramBaseName + ".PrivateMemoryFootprint";
        getHistogram(histogramName).add(privateMemoryMeasureCappedMegabytes);
    }

    private HistogramBase getHistogram(String name) {
        HistogramBase histogram = mHistograms.get(name);
        if (histogram != null) return histogram;

        histogram = Histograms.getCustomCountHistogram(name,
                MEMORY_MIN_MB, MEMORY_MAX_MB, MEMORY_BUCKET_COUNT);

        mHistograms.put(name, histogram);
        return histogram;
    }
}
