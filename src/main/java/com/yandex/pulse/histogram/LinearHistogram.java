/*
 * Builds histograms whose bucket boundaries are spaced evenly between a minimum and a maximum.
 * factoryGet first normalises the arguments through Histogram.inspectConstructionArguments, then
 * hands them to the nested Factory. The Factory's createRanges fills a BucketRanges through
 * initializeBucketRanges, and alloc wraps those ranges in a new LinearHistogram.
 */
package com.yandex.pulse.histogram;

class LinearHistogram extends Histogram {

    LinearHistogram(String name, BucketRanges ranges) {
        super(name, ranges);
    }

    static HistogramBase factoryGet(String name, int min, int max, int bucketCount) {
        Histogram.InspectionResult result = Histogram.inspectConstructionArguments(name, min, max,
            bucketCount);
        // The Factory is given the inspected values, which may differ from the caller's min, max
        // and bucketCount.
        return new Factory(name, result.minimum, result.maximum, result.bucketCount).build();
    }

    // Spreads the bucket boundaries evenly between min and max; the last range is unbounded.
    static void initializeBucketRanges(int min, int max, BucketRanges ranges) {
        double minValue = min;
        double maxValue = max;
        // With R = ranges.bucketCount(), index 1 gets min and index R-1 gets max, because the
        // weights (R-1-i) and (i-1) sum to R-2; for example min=1, max=10, R=11 gives 1, 2, ...,
        // 10 at indices 1 to 10, and index 11 gets Integer.MAX_VALUE.
        double range = ranges.bucketCount();
        for (int i = 1; i < ranges.bucketCount(); i++) {
            double linear_range =
                    (minValue * (range - 1 - i) + maxValue * (i - 1)) / (range - 2);
            // Adding 0.5 before the cast rounds to the nearest integer for non-negative values.
            int range_value = (int)(linear_range + 0.5);
            ranges.setRange(i, range_value);
        }
        ranges.setRange(ranges.bucketCount(), Integer.MAX_VALUE);
        // The checksum is reset only after every boundary is written, so it covers the final
        // ranges.
        ranges.resetChecksum();
    }

    static class Factory extends Histogram.Factory {

        Factory(String name, int min, int max, int bucketCount) {
            super(name, LinearHistogram.class, min, max, bucketCount);
        }

        @Override
        BucketRanges createRanges() {
            // One more entry than the bucket count leaves room for the closing Integer.MAX_VALUE
            // boundary.
            BucketRanges ranges = new BucketRanges(mBucketCount + 1);
            LinearHistogram.initializeBucketRanges(mMinimum, mMaximum, ranges);
            return ranges;
        }

        @Override
        HistogramBase alloc(BucketRanges ranges) {
            return new LinearHistogram(mName, ranges);
        }
    }
}
