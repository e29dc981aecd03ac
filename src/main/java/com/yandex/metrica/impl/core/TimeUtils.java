/*
 * Static helpers that convert between wall-clock time, time since boot and time zone offsets.
 */
package com.yandex.metrica.impl.core;

import android.os.SystemClock;

import com.yandex.metrica.impl.ob.My;

import java.util.GregorianCalendar;

public final class TimeUtils {

    /**
     * Time since January 1, 1970 in milliseconds of instant (device boot) when device started work
     *
     * @return time since January 1, 1970 in Milliseconds of instant (device boot)
     */
    public static final long getBootTimeMillis() {
        // Wall clock minus time since boot, so changing the device clock moves the result even
        // though the boot instant stays the same.
        return System.currentTimeMillis() - SystemClock.elapsedRealtime();
    }

    /**
     * Real time since January 1, 1970 in seconds
     *
     * @return real time since January 1, 1970 in seconds
     */
    public static long currentTimeSeconds() {
        return System.currentTimeMillis() / 1000;
    }

    /**
     * Time elapsed since boot in seconds
     *
     * @return elapsed time since boot in seconds
     */
    public static long elapsedRealtimeSeconds() {
        return SystemClock.elapsedRealtime() / 1000;
    }

    public static long getServerTime() {
        return My.b().c();
    }

    public static int getTimeZoneOffsetSeconds(final long timestamp) {
        // Takes seconds, converts them to milliseconds for the zone lookup and back again; the
        // offset includes any daylight saving in effect at that instant, so a zone at UTC+3 gives
        // 10800.
        return ((GregorianCalendar) GregorianCalendar.getInstance()).getTimeZone().getOffset(timestamp * 1000) / 1000;
    }
}
