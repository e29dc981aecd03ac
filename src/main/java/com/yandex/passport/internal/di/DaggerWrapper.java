/*
 * Holds the account library's dependency graph for its process. Passport.initializePassport sets
 * it once; screens, services and the provider read it under the three names they call.
 */
package com.yandex.passport.internal.di;

import com.yandex.passport.di.PassportProcessComponent;

public final class DaggerWrapper {

    private static volatile PassportProcessComponent component;

    private DaggerWrapper() {
    }

    public static void setComponent(PassportProcessComponent processComponent) {
        component = processComponent;
    }

    /** Throws when the library was not initialized in this process. */
    public static PassportProcessComponent getPassportProcessGlobalComponent() {
        final PassportProcessComponent current = component;
        if (current == null) {
            throw new IllegalStateException("Passport is not initialized in this process: call Passport.initializePassport");
        }
        return current;
    }

    public static PassportProcessComponent getComponent() {
        return getPassportProcessGlobalComponent();
    }

    public static PassportProcessComponent getInstance() {
        return getPassportProcessGlobalComponent();
    }
}
