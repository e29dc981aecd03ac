/*
 * The library's shared static helpers: null checks, the platform level and a throwable's trace.
 */
package com.yandex.metrica.impl.core;

import android.os.Build;

import java.util.Map;

public final class BuildChecks {

    private BuildChecks() {
    }

    public static boolean isNotNull(Object value) {
        return value != null;
    }

    public static boolean isEmptyMap(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static boolean isApiAtLeast(int apiLevel) {
        return Build.VERSION.SDK_INT >= apiLevel;
    }

    public static StackTraceElement[] getStackTrace(Throwable throwable) {
        return throwable.getStackTrace();
    }
}
