package com.yandex.pulse.processcpu;

import java.util.NoSuchElementException;
import java.util.StringTokenizer;

/**
 * Contains a method to get the tick count and thread counts, {@link #parse}, by parsing
 * the process' {@link ProcNode#STAT} file.
 *
 * In the documentation of {@link #parse}, indices will be 0 indexed, in contrast to the
 * 1-indexing used on Linux manpages.
 */
class StatParser {
    // The index of the utime element in the stat file.
    private static final int UTIME_INDEX = 13;

    /** Parses the contents of the {@link ProcNode#STAT} file, and returns the result. */
    public static Result parse(String statString) {
        StringTokenizer tokenizer = new StringTokenizer(statString, /* delim= */ " ");
        try {
            long tickCount = readTickCount(tokenizer);
            int threadCount = readThreadCount(tokenizer);

            return new Result(tickCount, threadCount);
        } catch (NoSuchElementException | NumberFormatException e) {
            return Result.INVALID;
        }
    }

    /**
     * Gets the tick count from the process {@link ProcNode#STAT} file.
     *
     * @return the # of ticks this process has executed.
     * @throws NoSuchElementException if there isn't enough tokens to read tick count.
     * @throws NumberFormatException if an invalid string is encountered
     */
    private static long readTickCount(StringTokenizer tokenizer)
            throws NoSuchElementException, NumberFormatException {
        for (int i = 0; i < UTIME_INDEX; i++) {
            tokenizer.nextToken();
        }

        long uTimeTicks = Long.parseLong(tokenizer.nextToken());  // Index 13
        long sTimeTicks = Long.parseLong(tokenizer.nextToken());  // Index 14
        long cuTimeTicks = Long.parseLong(tokenizer.nextToken()); // Index 15
        long csTimeTicks = Long.parseLong(tokenizer.nextToken()); // Index 16

        return (uTimeTicks + sTimeTicks + cuTimeTicks + csTimeTicks);
    }

    /**
     * Gets the thread count from the process {@link ProcNode#STAT} file.
     *
     * @return the number of threads this process is running.
     * @throws NoSuchElementException if there isn't enough tokens to read thread count.
     * @throws NumberFormatException if an invalid string is encountered
     */
    private static int readThreadCount(StringTokenizer tokenizer)
            throws NoSuchElementException, NumberFormatException {
        tokenizer.nextToken();          // Index 17, priority
        tokenizer.nextToken();          // Index 18, nice
        return Integer.parseInt(tokenizer.nextToken()); // Index 19, num_threads
    }

    /** Stores the result of a {@link #parse} call */
    static final class Result {
      public static final Result INVALID =
              new Result(ProcessStats.INVALID_TICK_COUNT, ProcessStats.INVALID_THREAD_COUNT);

      public final long tickCount;
      public final int threadCount;

      /** package */ Result(long tickCount, int threadCount) {
        this.tickCount = tickCount;
        this.threadCount = threadCount;
      }
    }
}
