/*
 * Each method gets the PackageManager from the given Context and makes one call. Because
 * getPackageManager() sits inside the same try, a failure there is absorbed the same way as a
 * failure of the query. Callers cannot tell a null or empty result meaning nothing was found from
 * one meaning the lookup failed.
 */
package com.yandex.metrica.impl.core;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.List;

// обёртки над PackageManager, перехватывающие любые исключения
// и возвращающие null, false или пустой список

public class PackageManagerHelper {

    /**
     * Shorthand for getPackageInfo2 with flags 0, so no optional package details are requested.
     */
    public PackageInfo getPackageInfo3(Context context, String packageName) {
        return getPackageInfo2(context, packageName, 0);
    }

    public List<ResolveInfo> queryServices(Context context, Intent intent, int flags) {

        List<ResolveInfo> list;
        try {
            list = context.getPackageManager().queryIntentServices(intent, flags);
        } catch (Throwable th) {
            // A new ArrayList is created on each failure.
            list = new ArrayList<>();
        }
        return list;
    }

    public ApplicationInfo getApplicationInfo2(Context context, String packageName, int flags) {
        ApplicationInfo pi = null;
        try {
            pi = context.getPackageManager().getApplicationInfo(packageName, flags);
        } catch (Throwable ignored) {
        }
        return pi;
    }

    public ActivityInfo getActivityInfo2(Context context, ComponentName componentName, int flags) {
        ActivityInfo ai = null;
        try {
            ai = context.getPackageManager().getActivityInfo(componentName, flags);
        } catch (Throwable ignored) { }

        return ai;
    }

    /**
     * Failures are silent, so the caller gets no sign of whether the component state changed.
     */
    public void setComponentEnabled(Context context, ComponentName componentName, int newState, int flags) {
        try {
            context.getPackageManager().setComponentEnabledSetting(componentName, newState, flags);
        } catch (Throwable ignored) {
        }
    }

    public List<ResolveInfo> queryActivities(Context context, Intent intent, int flags) {

        List<ResolveInfo> list;
        try {
            list = context.getPackageManager().queryIntentActivities(intent, flags);
        } catch (Throwable th) {
            list = new ArrayList<>();
        }
        return list;
    }

    /**
     * Null is also the normal result when no installer is recorded for the package.
     */
    public String getInstallerPackageName2(Context context, String packageName) {
        String pn = null;
        try {
            pn = context.getPackageManager().getInstallerPackageName(packageName);
        } catch (Throwable ignored) {
        }
        return pn;
    }

    public ResolveInfo resolveService2(Context context, Intent intent, int flags) {
        ResolveInfo ri = null;
        try {
            ri = context.getPackageManager().resolveService(intent, flags);
        } catch (Throwable ignored) {
        }
        return ri;
    }

    /**
     * False covers both a missing feature and a failed query.
     */
    public boolean hasSystemFeature2(Context context, String featureName) {

        boolean ret;
        try {
            ret = context.getPackageManager().hasSystemFeature(featureName);
        } catch (Throwable th) {
            ret = false;
        }
        return ret;
    }

    public List<PackageInfo> getInstalledPackages2(Context context, int flags) {
        List<PackageInfo> list;
        try {
            list = context.getPackageManager().getInstalledPackages(flags);
        } catch (Throwable th) {
            list = new ArrayList<>();
        }
        return list;
    }

    /**
     * For a package that is not installed, getPackageInfo throws NameNotFoundException, which ends
     * here as null. getApplicationInfo2 and getActivityInfo2 handle unknown names the same way.
     */
    public PackageInfo getPackageInfo2(Context context, String packageName, int flags) {
        PackageInfo pi = null;
        try {
            pi = context.getPackageManager().getPackageInfo(packageName, flags);
        } catch (Throwable ignored) {
        }
        return pi;
    }

    /**
     * resolveActivity already returns null when no activity matches, so null here may also mean a
     * failed lookup.
     */
    public ResolveInfo resolveActivity2(Context context, Intent intent, int flags) {
        ResolveInfo ri = null;
        try {
            ri = context.getPackageManager().resolveActivity(intent, flags);
        } catch (Throwable ignored) {
        }

        return ri;
    }
}
