/*
 * The library's shared static helpers: null checks, the platform level, an app package's version,
 * a throwable's trace, the map snapshots queued tasks carry, a quiet close and a guarded system call.
 */
package com.yandex.metrica.impl.core;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import java.io.Closeable;
import java.io.IOException;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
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

    public static boolean isNullOrEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isApiAtLeast(int apiLevel) {
        return Build.VERSION.SDK_INT >= apiLevel;
    }

    /**
     * The package's version name, or null when the package is not found.
     */
    public static String getAppVersionName(Context context, String packageName) {
        PackageInfo info = new PackageManagerHelper().getPackageInfo3(context, packageName);
        return info == null ? null : info.versionName;
    }

    /**
     * The package's version code as a string, or null when the package is not found.
     */
    @SuppressWarnings("deprecation")
    public static String getAppBuildNumber(Context context, String packageName) {
        PackageInfo info = new PackageManagerHelper().getPackageInfo3(context, packageName);
        if (info == null) {
            return null;
        }
        return String.valueOf(isApiAtLeast(28) ? info.getLongVersionCode() : info.versionCode);
    }

    public static StackTraceElement[] getStackTrace(Throwable throwable) {
        return throwable.getStackTrace();
    }

    /**
     * A copy of the map's entries taken now, so that a task queued with it does not see later
     * changes to the caller's map.
     */
    public static List<Map.Entry<String, Object>> mapToList(Map<String, Object> map) {
        if (map == null) {
            return null;
        }
        List<Map.Entry<String, Object>> entries = new ArrayList<>();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            entries.add(new AbstractMap.SimpleImmutableEntry<>(entry.getKey(), entry.getValue()));
        }
        return entries;
    }

    public static Map<String, Object> listToMap(List<Map.Entry<String, Object>> entries) {
        if (entries == null) {
            return null;
        }
        Map<String, Object> map = new LinkedHashMap<>();
        for (Map.Entry<String, Object> entry : entries) {
            map.put(entry.getKey(), entry.getValue());
        }
        return map;
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Calls the function on a system service (named by the call's description and the service's
     * type), giving null when the service is missing or the call throws.
     */
    public static <T, R> R callSafely(ThrowingFunction<T, R> function, T target, String description, String typeName) {
        if (target != null) {
            try {
                return function.apply(target);
            } catch (Throwable ignored) {
            }
        }
        return null;
    }
}
