/*
 * A set of samples with its running sums and total count, kept in a Metadata. Subclasses store
 * the counts per bucket; add and subtract merge another set bucket by bucket through
 * doAddSubtract, where an op of ADD (0) adds and any other op subtracts.
 */
package com.yandex.pulse.histogram;

public abstract class HistogramSamples {

    static final int ADD = 0;
    static final int SUBTRACT = 1;

    private final Metadata mMetadata;

    HistogramSamples(long id, Metadata metadata) {
        mMetadata = metadata;
        mMetadata.id = id;
    }

    public abstract SampleCountIterator iterator();

    public long sum() {
        return mMetadata.sum.get();
    }

    /** The sum of the samples that fell into buckets with a finite upper bound. */
    public long yandexFiniteSum() {
        return mMetadata.yandexFiniteSum.get();
    }

    long id() {
        return mMetadata.id;
    }

    Metadata metadata() {
        return mMetadata;
    }

    abstract void accumulate(int value, int count);

    abstract int getCount(int value);

    abstract int getTotalCount();

    abstract boolean doAddSubtract(SampleCountIterator iter, int op);

    void increaseSumAndCount(long sum, long finiteSum, int count) {
        mMetadata.sum.addAndGet(sum);
        mMetadata.yandexFiniteSum.addAndGet(finiteSum);
        mMetadata.redundantCount.addAndGet(count);
    }

    boolean add(HistogramSamples other) {
        increaseSumAndCount(other.sum(), other.yandexFiniteSum(),
                other.mMetadata.redundantCount.get());
        return doAddSubtract(other.iterator(), ADD);
    }

    boolean subtract(HistogramSamples other) {
        increaseSumAndCount(-other.sum(), -other.yandexFiniteSum(),
                -other.mMetadata.redundantCount.get());
        return doAddSubtract(other.iterator(), SUBTRACT);
    }
}
