/*
 * Reports availability only when the held Config says it is both enabled and granted for the given
 * context; every other outcome gives false.
 */
package com.yandex.metrica.impl.core;

import android.content.Context;

class ChainedCheck implements ConnectivityCheck {
    final TaskFactory locationChecker;
    final Config connectivityChecker;

    ChainedCheck(TaskFactory factory, Config config) {

        this.locationChecker = factory;
        this.connectivityChecker = config;
    }

    @Override
    public boolean isAvailable(Context context) {
        boolean available = false;
        // isGranted is consulted only after isEnabled returns true.
        if (this.connectivityChecker.isEnabled(context)) {
            if (this.connectivityChecker.isGranted(context)) {
                available = true;
            }

            return available;
        }

        return false;
    }
}
