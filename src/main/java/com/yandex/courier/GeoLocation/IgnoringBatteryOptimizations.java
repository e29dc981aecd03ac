/*
 * Checks whether the app is exempt from the system's battery optimisations, and opens settings
 * screens where the user can grant an exemption. Below API 23 (M) every method does nothing or
 * reports true. The methods that open screens only start an activity; they do not wait for or
 * report the user's choice, so checkIgnoringBatteryOptimizations must be called again to see the
 * result.
 */
package com.yandex.courier.GeoLocation;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;

import com.yandex.courier.R;

public class IgnoringBatteryOptimizations {

    public static boolean checkIgnoringBatteryOptimizations(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            String appPackageName = context.getPackageName();
            boolean isIgnoringBatteryOptimizations = pm.isIgnoringBatteryOptimizations(appPackageName);
            return isIgnoringBatteryOptimizations;
        }
        // Before API 23 there are no battery optimisations to ignore, so the app is treated as
        // exempt.
        return true;
    }

    public static void tryIgnoringBatteryOptimizations(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String appPackageName = context.getPackageName();
            Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, Uri.parse("package:" + appPackageName));
            // NEW_TASK is required when starting an activity from a Context that may not be an
            // Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            try {
                context.startActivity(intent);
            } catch(ActivityNotFoundException e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Opens a hidden-apps configuration activity in another package by its explicit component
     * name, passing this app's package name and label as extras. Where that package is missing,
     * the ActivityNotFoundException is ignored and the call has no effect.
     */
    public static void tryDisableMUIUPowerKeeper(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                Intent miuiPowerKeeperInten = new Intent();
                final ComponentName cn = ComponentName.createRelative(
                        "com.miui.powerkeeper",
                        "com.miui.powerkeeper.ui.HiddenAppsConfigActivity");
                miuiPowerKeeperInten.setComponent(cn);
                miuiPowerKeeperInten.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                miuiPowerKeeperInten.putExtra("package_name", context.getPackageName());
                miuiPowerKeeperInten.putExtra("package_label", context.getText(R.string.app_name));
                context.startActivity(miuiPowerKeeperInten);
            }
            catch (ActivityNotFoundException ignored) {
            }
        }
    }
}
