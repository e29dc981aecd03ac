/*
 * Immutable pair of foreground and charging flags captured at one moment and handed to measurement
 * observers.
 */
package com.yandex.pulse.measurement;

public class MeasurementState {
    public final boolean mIsForeground;
    public final boolean mIsCharging;

    public MeasurementState(boolean isForeground, boolean isCharging) {
        mIsForeground = isForeground;
        mIsCharging = isCharging;
    }
}
