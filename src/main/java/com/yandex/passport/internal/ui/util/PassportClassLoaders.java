/*
 * Static accessors for facts about the app and device, read from a Context: package and version,
 * locale, Android id, system features, the debuggable flag, foreground state, provisioning and the
 * icon. It also exposes this class's class loader and the InternalProvider.enabled flag. Lookups
 * that can throw NameNotFoundException or SecurityException return null or false instead. The
 * methods share no state.
 */
package com.yandex.passport.internal.ui.util;

import android.accounts.AccountManager;
import android.accounts.AuthenticatorDescription;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.yandex.passport.internal.AuthConstants;
import com.yandex.passport.internal.provider.InternalProvider;

import java.util.List;
import java.util.Locale;

public class PassportClassLoaders {

    public static ClassLoader getClassLoader() {
        return PassportClassLoaders.class.getClassLoader();
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static String getVersionName(Context context) {
        try {
            // GET_META_DATA only widens what is loaded; the result is versionName alone, or null
            // when the package lookup fails.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_META_DATA).versionName;
        } catch (PackageManager.NameNotFoundException ignored) {
            return null;
        }
    }

    public static Locale getLocale(Context context) {
        // On API 24 and later the first locale in the list, the user's top preference, is used;
        // older versions have only the single locale field.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                context.getResources().getConfiguration().getLocales().get(0) :
                context.getResources().getConfiguration().locale;
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static boolean hasLeanbackFeature(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_LEANBACK);
    }

    public static boolean isDebuggable(Context context) {
        // A bit test on the flags word, true exactly when FLAG_DEBUGGABLE is set.
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static boolean isAppInForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        final List<ActivityManager.RunningTaskInfo> tasks;
        try {
            // Only the top task is requested; a SecurityException from the platform is treated as
            // not in the foreground.
            tasks = am.getRunningTasks(1);
        } catch (SecurityException ignored) {
            return false;
        }
        if (tasks == null || tasks.size() == 0) {
            return false;
        }
        ComponentName componentName = tasks.get(0).topActivity;
        if (componentName == null) {
            return false;
        }
        // TextUtils.equals also copes with a null package name and returns true only when the top
        // activity belongs to this package.
        return TextUtils.equals(componentName.getPackageName(), context.getPackageName());
    }

    public static boolean isDeviceProvisioned(Context context) {
        // Below API 17 Settings.Global does not exist, so the device is treated as provisioned;
        // later versions need the setting to be 1, and a missing setting defaults to 0, which
        // means false.
        return (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) ||
                Settings.Global.getInt(context.getContentResolver(), Settings.Global.DEVICE_PROVISIONED, 0) == 1;
    }

    public static Drawable getAppIcon(Context context) {
        try {
            return context.getPackageManager().getApplicationIcon(context.getPackageName());
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static boolean isInternalProviderEnabled() {
        return InternalProvider.isEnabled;
    }

    /**
     * Whether the system's account manager has an authenticator for the library's account type
     * (AccountsReporter).
     */
    public static boolean isSystemAccountsAvailable(Context context) {
        for (AuthenticatorDescription description : AccountManager.get(context).getAuthenticatorTypes()) {
            if (AuthConstants.PackageHolder.packageName.equals(description.type)) {
                return true;
            }
        }
        return false;
    }
}
