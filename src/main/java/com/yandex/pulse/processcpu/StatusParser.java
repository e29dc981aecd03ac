package com.yandex.pulse.processcpu;

import java.io.BufferedReader;
import java.io.Reader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Contains a method {@link #getVmSwap} to get the VmSwap from
 * proc status file.
 */
/* package */ class StatusParser {
    public static final long INVALID_VM_SWAP_SIZE = -1L;

    private static final Pattern VM_SWAP_PATTERN = Pattern.compile("^VmSwap:\\s+([0-9]+) kB$");

    /**
     * @return VmSwap in bytes, or 0 if the field is absent or cannot be read.
     */
    /* package */ static long getVmSwap(Reader reader) {
        try (BufferedReader bufferedReader = new BufferedReader(reader)) {
            String line = null;
            while ((line = bufferedReader.readLine()) != null) {
                Matcher m = VM_SWAP_PATTERN.matcher(line);
                if (m.find()) {
                    long vmSwapKb = Long.parseLong(m.group(1));
                    return vmSwapKb * 1024;
                }
            }
            // The VmSwap field is not present.
            return 0;
        } catch (Exception e) {
        }
        return 0;
    }
}
