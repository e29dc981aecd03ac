package com.yandex.pulse.processcpu;

/**
 * Holds information about a process' CPU and memory stats.
 */
class ProcessStats {
    /**
     * Invalid value for {@link #tickCount}.
     */
    public static final long INVALID_TICK_COUNT = -1L;

    /**
     * Invalid value for {@link #threadCount}.
     */
    public static final int INVALID_THREAD_COUNT = -1;

    /**
     * Invalid value for {@link #privateMemoryBytes}.
     */
    public static final long INVALID_PRIVATE_MEMORY_SIZE = Long.MIN_VALUE;

    public final long tickCount;
    public final int threadCount;
    public final long privateMemoryBytes;

    /** package */ ProcessStats(long tickCount, int threadCount, long privateMemoryBytes) {
        this.tickCount = tickCount;
        this.threadCount = threadCount;
        this.privateMemoryBytes = privateMemoryBytes;
    }

    /**
     * Builder for {@link ProcessStats}.
     */
    static class Builder {
        long mTickCount = INVALID_TICK_COUNT;
        int mThreadCount = INVALID_THREAD_COUNT;
        long mPrivateMemoryBytes = INVALID_PRIVATE_MEMORY_SIZE;

        ProcessStats build() {
            return new ProcessStats(mTickCount, mThreadCount, mPrivateMemoryBytes);
        }
    }
}
