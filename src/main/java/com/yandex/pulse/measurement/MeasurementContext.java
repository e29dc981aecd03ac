/*
 * Holds process-wide foreground and charging flags in static fields; each getMeasurementState call
 * copies their current values into a new immutable MeasurementState snapshot.
 */
package com.yandex.pulse.measurement;

public class MeasurementContext {
    private static boolean sIsForeground;
    private static boolean sIsCharging;

    public static void setForeground(boolean isForeground) {
        sIsForeground = isForeground;
    }

    public static void setCharging(boolean isCharging) {
        sIsCharging = isCharging;
    }

    public static MeasurementState getMeasurementState() {
        return new MeasurementState(sIsForeground, sIsCharging);
    }
}
