/*
 * Allows asking about a permission only when the startup state lists it; before the startup has
 * given a list, none is allowed.
 */
package com.yandex.metrica.impl.core;

import java.util.List;

class StartupStateStrategy implements StringPredicate {

    private final List<String> permissions;

    StartupStateStrategy(List<String> permissions) {
        this.permissions = permissions;
    }

    @Override
    public boolean isAllowed(String permission) {
        return permissions != null && permissions.contains(permission);
    }

    @Override
    public String toString() {
        return "StartupStateStrategy{permissions=" + permissions + '}';
    }
}
