/*
 * What the analytics library tells of the device: the OS, the maker and model, the screen, whether
 * it looks rooted and whether it is a phone or a tablet. Read once per process from
 * android.os.Build and the display metrics.
 */
package com.yandex.metrica.impl.interact;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.yandex.metrica.DeviceType;
import com.yandex.metrica.impl.core.EventBatch;

import java.io.File;
import java.util.Locale;

public final class DeviceInfo {

    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/su/bin/su"};

    private static volatile DeviceInfo instance;

    public final String osVersion = Build.VERSION.RELEASE;
    public final String manufacturer = Build.MANUFACTURER;
    public final int osApiLevel = Build.VERSION.SDK_INT;
    public final String model = Build.MODEL;
    public final ScreenInfo screenInfo;
    /** "1" when an su binary is found on the usual paths, else "0". */
    public final String rootStatus = findSu() ? "1" : "0";
    /** A DeviceType's name in lower case: a tablet when the smallest width is at least 600dp. */
    public final String deviceType;

    private DeviceInfo(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        metrics.setTo(context.getResources().getDisplayMetrics());
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            // The whole screen, system bars included.
            windowManager.getDefaultDisplay().getRealMetrics(metrics);
        }
        screenInfo = new ScreenInfo(metrics);
        DeviceType type = context.getResources().getConfiguration().smallestScreenWidthDp >= 600
                ? DeviceType.TABLET : DeviceType.PHONE;
        deviceType = type.name().toLowerCase(Locale.US);
    }

    public static DeviceInfo getInstance(Context context) {
        if (instance == null) {
            synchronized (DeviceInfo.class) {
                if (instance == null) {
                    instance = new DeviceInfo(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * The platform the app is built for. The startup state names none yet, so it is "android".
     */
    public String resolveAppPlatform(EventBatch startupState) {
        return "android";
    }

    private static boolean findSu() {
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    /**
     * The screen in pixels, taken in portrait so that it does not depend on the rotation when read.
     */
    public static final class ScreenInfo {

        public final float scaleFactor;
        public final int dpi;
        public final int height;
        public final int width;

        ScreenInfo(DisplayMetrics metrics) {
            scaleFactor = metrics.density;
            dpi = metrics.densityDpi;
            width = Math.min(metrics.widthPixels, metrics.heightPixels);
            height = Math.max(metrics.widthPixels, metrics.heightPixels);
        }
    }
}
