/*
 * Turns the system font scaled density into a whole-number step of at most 3.
 */
package com.yandex.passport.internal.ui.util;

import android.content.res.Resources;

public class ScaleUtils {

    /**
     * System scaled density truncated to an int and capped at 3.
     */
    public static int getClampedFontScale() {
        float scaledDensity = Resources.getSystem().getDisplayMetrics().scaledDensity;
        final int clamped;
        if (scaledDensity > 3.f) {
            clamped = 3;
        }
        else {
            // The cast truncates toward zero: 2.75 gives 2, and a density under 1 gives 0.
            clamped = (int)scaledDensity;
        }
        return clamped;
    }

}
