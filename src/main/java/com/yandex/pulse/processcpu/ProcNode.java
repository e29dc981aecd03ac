package com.yandex.pulse.processcpu;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

/**
 * Provides access to data about a running process through
 * the {@link ProcNode#getProcessStats} method.
 */
class ProcNode {
    // Process-specific file names
    public static final String CMDLINE = "cmdline";
    public static final String STAT = "stat";
    public static final String STATM = "statm";
    public static final String STATUS = "status";

    private static final File PROC = new File("/proc");

    private File mProcDir;

    public ProcNode(int pid) {
        mProcDir = new File(PROC, Integer.toString(pid));
    }

    /**
     * @return whether the pid corresponds to a running process.
     */
    public boolean exists() {
        return mProcDir.isDirectory();
    }

    /**
     * @return the process name taken from the cmdline file, or {@code null} on failure.
     */
    public String getCmdline() {
        String cmdLine = readFileLine(CMDLINE);
        if (cmdLine == null) return null;

        // Strip args trailing process name.
        int argsIndex = cmdLine.indexOf((char)0);
        if (argsIndex < 0) return cmdLine;

        return cmdLine.substring(0, argsIndex);
    }

    /**
     * Returns all process stats in a {@link ProcessStats} object.
     *
     * @return the process stats.
     */
    public ProcessStats getProcessStats() {
        ProcessStats.Builder builder = new ProcessStats.Builder();
        populateCpuStats(builder);
        populateMemoryStats(builder);
        return builder.build();
    }

    /**
     * @param builder the {@link ProcessStats.Builder} to populate with the
     *     CPU stats obtained from {@link #STAT}.
     */
    private void populateCpuStats(ProcessStats.Builder builder) {
        String stat = readFileLine(STAT);
        if (stat == null) return;

        StatParser.Result result = StatParser.parse(stat);
        if (StatParser.Result.INVALID.equals(result)) return;

        builder.mTickCount = result.tickCount;
        builder.mThreadCount = result.threadCount;
    }

    /**
     * @param builder the {@link ProcessStats.Builder} to populate with the
     *     memory stats obtained from {@link #STATM}.
     */
    private void populateMemoryStats(ProcessStats.Builder builder) {
        // Private memory is resident minus shared memory, plus swapped-out memory.
        String statm = readFileLine(STATM);
        if (statm == null) return;

        StatmParser.Result result = StatmParser.parse(statm);
        if (StatmParser.Result.INVALID.equals(result)) return;

        long vmSwapBytes = getVmSwap();
        if (vmSwapBytes == StatusParser.INVALID_VM_SWAP_SIZE) return;

        long residentMemoryBytes = result.residentMemoryBytes;
        long sharedMemoryBytes = result.sharedMemoryBytes;
        builder.mPrivateMemoryBytes = (residentMemoryBytes - sharedMemoryBytes) + vmSwapBytes;
    }

    /**
     * @return VmSwap in bytes from the status file, 0 if it is absent, or
     * {@link StatusParser#INVALID_VM_SWAP_SIZE} if the file cannot be opened.
     */
    private long getVmSwap() {
        File status = new File(mProcDir, STATUS);

        try (FileReader reader = new FileReader(status)) {
            return StatusParser.getVmSwap(reader);
        } catch (Exception e) {
            return StatusParser.INVALID_VM_SWAP_SIZE;
        }
    }

    /**
     * @return the first line of the file at FS location {@code fileName}, as a string, or
     * {@code null} on failure.
     */
    private String readFileLine(String fileName) {
        File file = new File(mProcDir, fileName);

        try (FileReader reader = new FileReader(file)) {
            BufferedReader stream = new BufferedReader(reader);
            return stream.readLine();
        } catch (Exception e) {
            return null;
        }
    }
}
