/*
 * The switch for native crash capture. The library has no native crash handler yet, so the helper
 * only keeps whether capture was asked for.
 */
package com.yandex.metrica.impl.ac;

import android.content.Context;

public class NativeCrashesHelper {

    private volatile boolean enabled;

    public NativeCrashesHelper(Context context) {
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
