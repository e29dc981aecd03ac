/*
 * Whether this application holds a permission (ExperimentsLoader: wake lock; TelephonyUtils:
 * phone state).
 */
package com.yandex.passport.internal.ui.util;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public class PermissionUtils {

    public static boolean hasPermission(String permission, Context context) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
