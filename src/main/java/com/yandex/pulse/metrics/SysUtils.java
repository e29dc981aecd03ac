/*
 * Reports device and platform facts such as clock ticks, page size, CPU architecture, core count,
 * physical memory, build fingerprint, locale and screen metrics. Costly values are computed in
 * nested holder classes, which the JVM initializes on first access, so each fetch runs lazily and
 * only once. Screen metrics are cached in sDisplayMetrics after the first lookup. On API levels
 * below 21, sysconf values are read through fromLibcore, and physical memory can fall back to
 * /proc/meminfo.
 */
package com.yandex.pulse.metrics;

import android.content.Context;
import android.os.Build;
import android.os.StrictMode;
import android.system.Os;
import android.system.OsConstants;
import android.system.StructUtsname;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SysUtils {
    private static final long DEFAULT_CLOCK_TICKS_PER_SECOND = 100;
    private static final long DEFAULT_PAGE_SIZE = 4096;
    private static final int MAX_FINGERPRINT_LENGTH = 128;
    /**
     * Filled by the first getDisplayMetrics call; later calls return those metrics even for a
     * different Context.
     */
    private static final AtomicReference<DisplayMetrics> sDisplayMetrics = new AtomicReference<>(null);

    public static long ticksPerSecond() {
        return TicksPerSecondHolder.sTicksPerSecond;
    }

    public static long pageSize() {
        return PageSizeHolder.sPageSize;
    }

    static String getApplicationLocale() {
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage();
        String country = locale.getCountry();
        // For example, language en with country US gives en-US, and an empty country gives just
        // en.
        return !country.isEmpty() ? language + "-" + country : language;
    }

    static String getCpuArchitecture() {
        // API 21 and later report the kernel's machine name from uname, cached in
        // CpuArchitectureHolder; older releases use Build.CPU_ABI.
        if (Build.VERSION.SDK_INT >= 21) {
            return CpuArchitectureHolder.sCpuArchitecture;
        }
        return Build.CPU_ABI;
    }

    static int numberOfProcessors() {
        return CpuCountHolder.sCpuCount;
    }

    static long amountOfPhysicalMemory() {
        return AmountOfPhysicalMemoryHolder.sPhysicalMemory;
    }

    static String hardwareModelName() {
        return Build.MODEL;
    }

    static String operatingSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    static String buildFingerprint() {
        return BuildFingerprintHolder.sBuildFingerprint;
    }

    static int primaryScreenWidth(Context context) {
        return getDisplayMetrics(context).widthPixels;
    }

    static int primaryScreenHeight(Context context) {
        return getDisplayMetrics(context).heightPixels;
    }

    static float primaryScreenScaleFactor(Context context) {
        return getDisplayMetrics(context).density;
    }

    private static long fetchTicksPerSecond() {
        long sysconf;
        if (Build.VERSION.SDK_INT >= 21) {
            sysconf = Os.sysconf(OsConstants._SC_CLK_TCK);
        } else {
            sysconf = fromLibcore("_SC_CLK_TCK", -1L);
        }
        // Zero, a negative value or the -1 failure value from either path falls back to 100 ticks
        // per second.
        return sysconf <= 0 ? DEFAULT_CLOCK_TICKS_PER_SECOND : sysconf;
    }

    private static final long fetchPageSize() {
        long sysconf;
        if (Build.VERSION.SDK_INT >= 21) {
            sysconf = Os.sysconf(OsConstants._SC_PAGESIZE);
        } else {
            sysconf = fromLibcore("_SC_PAGESIZE", -1L);
        }
        // Same fallback rule as fetchTicksPerSecond, with 4096 bytes as the default.
        return sysconf <= 0 ? DEFAULT_PAGE_SIZE : sysconf;
    }

    private static String fetchCpuArchitecture() {
        StructUtsname uname = Os.uname();
        // If uname yields null, the ABI string from Build is used instead.
        return uname != null ? uname.machine : Build.CPU_ABI;
    }

    private static long calcAmountOfPhysicalMemory() {
        if (Build.VERSION.SDK_INT >= 21) {
            long physPages = Os.sysconf(OsConstants._SC_PHYS_PAGES);
            long pageSize = Os.sysconf(OsConstants._SC_PAGESIZE);
            // A -1 from sysconf means the value is unavailable, and then 0 is reported rather than
            // a negative product. Otherwise, for example, 1,000,000 pages of 4096 bytes give
            // 4,096,000,000 bytes.
            if (physPages == -1 || pageSize == -1) {
                return 0L;
            }
            return physPages * pageSize;
        }
        long physPages = fromLibcore("_SC_PHYS_PAGES", -1L);
        long pageSize = fromLibcore("_SC_PAGESIZE", -1L);
        if (physPages != -1 && pageSize != -1) {
            return physPages * pageSize;
        }
        // Fall back to parsing the total memory line of /proc/meminfo.
        Pattern memTotalPattern = Pattern.compile("^MemTotal:\\s+([0-9]+) kB$");
        // Lets this thread read the file even under a StrictMode policy that forbids disk reads;
        // the old policy is restored in the outer finally.
        StrictMode.ThreadPolicy oldPolicy = StrictMode.allowThreadDiskReads();
        try {
            FileReader fileReader = new FileReader("/proc/meminfo");
            BufferedReader bufferedReader = new BufferedReader(fileReader);
            try {
                String readLine = bufferedReader.readLine();
                while (true) {
                    if (readLine == null) {
                        break;
                    }
                    Matcher matcher = memTotalPattern.matcher(readLine);
                    if (!matcher.find()) {
                        readLine = bufferedReader.readLine();
                    } else {
                        // The value is in kB, so 2048000 kB becomes 2,097,152,000 bytes, and the
                        // 1024L keeps the multiplication in long. A total of 1024 kB or less ends
                        // the scan with 0.
                        int totalKb = Integer.parseInt(matcher.group(1));
                        if (totalKb > 1024) {
                            return totalKb * 1024L;
                        }
                        break;
                    }
                }
                bufferedReader.close();
                fileReader.close();
                return 0L;
            } finally {
                bufferedReader.close();
            }
        } catch (Exception e) {
            return 0L;
        } finally {
            StrictMode.setThreadPolicy(oldPolicy);
        }
    }

    private static DisplayMetrics getDisplayMetrics(Context context) {
        DisplayMetrics displayMetrics = sDisplayMetrics.get();
        // Checked again under the lock so that two threads racing past the first check compute the
        // metrics only once.
        if (displayMetrics == null) {
            synchronized (sDisplayMetrics) {
                displayMetrics = sDisplayMetrics.get();
                if (displayMetrics == null) {
                    displayMetrics = calcDisplayMetrics(context);
                    sDisplayMetrics.set(displayMetrics);
                }
            }
        }
        return displayMetrics;
    }

    private static DisplayMetrics calcDisplayMetrics(Context context) {
        // Uses the window manager's default display, the primary screen.
        Display defaultDisplay = ((WindowManager) context.getSystemService("window")).getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        defaultDisplay.getMetrics(displayMetrics);
        return displayMetrics;
    }

    private static final class TicksPerSecondHolder {
        static final long sTicksPerSecond = SysUtils.fetchTicksPerSecond();
    }

    private static final class PageSizeHolder {
        private static final long sPageSize = SysUtils.fetchPageSize();
    }

    private static final class CpuArchitectureHolder {
        static final String sCpuArchitecture = SysUtils.fetchCpuArchitecture();
    }

    private static final class CpuCountHolder {
        static final int sCpuCount = Runtime.getRuntime().availableProcessors();
    }

    private static final class AmountOfPhysicalMemoryHolder {
        static final long sPhysicalMemory = SysUtils.calcAmountOfPhysicalMemory();
    }

    private static final class BuildFingerprintHolder {
        /**
         * Keeps at most the first 128 characters of the fingerprint.
         */
        static final String sBuildFingerprint = Build.FINGERPRINT.substring(0, Math.min(Build.FINGERPRINT.length(), 128));
    }

    // Calls libcore's sysconf via reflection on platforms without android.system.Os.
    private static long fromLibcore(String constantName, long defaultValue) {
        try {
            // Looks up libcore.io.Os.sysconf and the named constant in libcore.io.OsConstants,
            // then calls sysconf on the Libcore.os instance. Any missing class, field or method,
            // or any invocation error, returns defaultValue.
            return ((Long) Class.forName("libcore.io.Os").getMethod("sysconf", Integer.TYPE).invoke(Class.forName("libcore.io.Libcore").getField("os").get(null), Integer.valueOf(Class.forName("libcore.io.OsConstants").getField(constantName).getInt(null)))).longValue();
        } catch (Exception e) {
            return defaultValue;
        }
    }
}
