package com.yandex.pulse.processcpu;

import com.yandex.pulse.metrics.SysUtils;

import java.util.NoSuchElementException;
import java.util.StringTokenizer;

/**
 * Contains a method to get the resident and shared memory sizes, {@link #parse}, by parsing
 * the process' {@link ProcNode#STATM} file.
 */
class StatmParser {
    /** Parses the contents of the {@link ProcNode#STATM} file, and returns the result. */
    static Result parse(String statmString) {
        StringTokenizer tokenizer = new StringTokenizer(statmString, /* delim= */" ");
        try {
            // Skip the first field of the statm file. This field is the total program size in pages.
            tokenizer.nextToken();
            // The next field is the resident memory size, in pages.
            long residentMemorySize = Long.parseLong(tokenizer.nextToken());
            // The next field is the shared memory size, in pages.
            long sharedMemorySize = Long.parseLong(tokenizer.nextToken());

            long pageSize = SysUtils.pageSize();
            residentMemorySize *= pageSize;
            sharedMemorySize *= pageSize;

            return new Result(residentMemorySize, sharedMemorySize);
        } catch (NoSuchElementException | NumberFormatException e) {
            return Result.INVALID;
        }
    }

    /**
     * Representation of the /proc/<pid>/statm file. Only the fields
     * relevant here will be stored, converted to bytes.
     */
    /* package */ static final class Result {
        public static final Result INVALID = new Result(-1, -1);

        public final long residentMemoryBytes;
        /**
         * The shared memory size in bytes.
         */
        public final long sharedMemoryBytes;

        /* package */ Result(long residentMemoryBytes, long sharedMemoryBytes) {
            this.residentMemoryBytes = residentMemoryBytes;
            this.sharedMemoryBytes = sharedMemoryBytes;
        }
    }
}
