/*
 * Holds the process's PassportProcessComponent. Minimal: the process start hands the component
 * over with setComponent; the screens read it with getComponent.
 */
package com.yandex.passport.internal.di;

import com.yandex.passport.di.PassportProcessComponent;
import com.yandex.passport.internal.ui.util.Preconditions2;

public class DaggerWrapper {

    private static volatile PassportProcessComponent component;

    public static void setComponent(PassportProcessComponent processComponent) {
        component = processComponent;
    }

    /**
     * Fails when the process start has not handed over the component yet.
     */
    public static PassportProcessComponent getComponent() {
        return Preconditions2.checkNotNull(component);
    }
}
