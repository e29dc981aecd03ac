/*
 * Reports a context as available exactly when the stored Config finds it suitable, asking on each
 * call.
 */
package com.yandex.metrica.impl.core;

import android.content.Context;

class ContextAvailabilityCheck implements ConnectivityCheck {

    final TaskFactory factory;
    final Config checker;

    
    ContextAvailabilityCheck(TaskFactory factory, Config checker) {
        this.factory = factory;
        
        this.checker = checker;
    }

    @Override
    public boolean isAvailable(Context context) {
        return checker.isSuitable(context);
    }

}
