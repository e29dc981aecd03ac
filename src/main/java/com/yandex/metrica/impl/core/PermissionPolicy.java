/*
 * Whether the library may use a location permission here: one that its permission strategy allows
 * asking about and that the app holds.
 */
package com.yandex.metrica.impl.core;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;

class PermissionPolicy {

    private final StringPredicate strategy;

    PermissionPolicy(StringPredicate strategy) {
        this.strategy = strategy;
    }

    boolean check(Context context) {
        return isUsable(context, Manifest.permission.ACCESS_FINE_LOCATION)
                || isUsable(context, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    private boolean isUsable(Context context, String permission) {
        return strategy.isAllowed(permission)
                && context.checkPermission(permission, Process.myPid(), Process.myUid())
                == PackageManager.PERMISSION_GRANTED;
    }
}
