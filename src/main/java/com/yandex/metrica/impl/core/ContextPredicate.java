/*
 * Connectivity check whose availability answer comes solely from the PermissionPolicy's check on
 * the given context; the TaskFactory is only stored.
 */
package com.yandex.metrica.impl.core;

import android.content.Context;

class ContextPredicate implements ConnectivityCheck {

    final TaskFactory provider;
    final PermissionPolicy checker;

    ContextPredicate(TaskFactory provider, PermissionPolicy checker) {
        this.provider = provider;
        this.checker = checker;
    }

    @Override
    public boolean isAvailable(Context context) {
        return checker.check(context);
    }
}
