package com.yandex.pulse.processcpu;

import androidx.collection.SimpleArrayMap;

import com.yandex.pulse.histogram.HistogramBase;
import com.yandex.pulse.histogram.Histograms;

/**
 * A class to handle the recording of thread count histograms.
 */
class ThreadCountHistogramRecorder {
    private static final int THREAD_COUNT_MIN = 1;
    private static final int THREAD_COUNT_MAX = 300;
    private static final int THREAD_COUNT_BUCKET_COUNT = 50;

    private final SimpleArrayMap<String, HistogramBase> mHistograms;

    ThreadCountHistogramRecorder() {
        mHistograms = new SimpleArrayMap<>();
    }

    /**
     * Counts the thread count and logs it to a histogram.
     *
     * @param histogramBaseName      The base name of the histogram for the process.
     * @param threadCount            Process's thread count.
     */
    void recordHistogram(String  histogramBaseName, int threadCount) {
        String histogramName = histogramBaseName + ".ThreadCount";
        getHistogram(histogramName).add(threadCount);
    }

    private HistogramBase getHistogram(String name) {
        HistogramBase histogram = mHistograms.get(name);
        if (histogram != null) return histogram;

        histogram = Histograms.getCustomCountHistogram(name,
                THREAD_COUNT_MIN, THREAD_COUNT_MAX, THREAD_COUNT_BUCKET_COUNT);

        mHistograms.put(name, histogram);
        return histogram;
    }
}
