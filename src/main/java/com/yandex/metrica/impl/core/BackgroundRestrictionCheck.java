/*
 * Function that asks the given ActivityManager whether the app is background restricted; any
 * exception from that call propagates through the ThrowingFunction signature.
 */
package com.yandex.metrica.impl.core;

import android.app.ActivityManager;

class BackgroundRestrictionCheck implements ThrowingFunction<ActivityManager, Boolean> {
    final Owner owner;

    BackgroundRestrictionCheck(Owner owner) {
        this.owner = owner;
    }

    @Override
    public Boolean apply(ActivityManager activityManager) throws Throwable {
        return activityManager.isBackgroundRestricted();
    }
}
