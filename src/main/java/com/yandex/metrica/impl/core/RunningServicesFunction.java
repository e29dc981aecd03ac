/*
 * Asks the ActivityManager for the running services, all of them, for ForegroundServiceChecker.
 */
package com.yandex.metrica.impl.core;

import android.app.ActivityManager;

import java.util.List;

class RunningServicesFunction implements ThrowingFunction<ActivityManager, List<ActivityManager.RunningServiceInfo>> {

    final ForegroundServiceChecker owner;

    RunningServicesFunction(ForegroundServiceChecker owner) {
        this.owner = owner;
    }

    @Override
    @SuppressWarnings("deprecation")
    public List<ActivityManager.RunningServiceInfo> apply(ActivityManager activityManager) throws Throwable {
        return activityManager.getRunningServices(Integer.MAX_VALUE);
    }
}
