/*
 * A connectivity check that is ready only when the Config reports both isEnabled and isAllowed for
 * the context. isAllowed is not called when isEnabled is false.
 */
package com.yandex.metrica.impl.core;

import android.content.Context;

class ContextConditionChecker implements ConnectivityCheck {
    final TaskFactory appState;
    final Config environment;
    ContextConditionChecker(TaskFactory taskFactory, Config config) {
        this.appState = taskFactory;
        this.environment = config;
    }

    @Override
    public boolean isAvailable(Context context) {
        return this.environment.isEnabled(context) && this.environment.isAllowed(context);
    }
}
