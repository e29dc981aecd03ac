/*
 * Supplies the String returned by BackendModule.provideTestBackendUrl, with get routing through
 * the static provideApplicationName, which turns a null result into a NullPointerException. No
 * providers are needed, so the module is the only state held.
 */
package com.yandex.passport.di.factories;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationNameFactory implements Factory<String> {

    public final BackendModule module;

    public ApplicationNameFactory(BackendModule module) {
        this.module = module;
    }

    public static ApplicationNameFactory create(BackendModule module) {
        return new ApplicationNameFactory(module);
    }

    public static String provideApplicationName(BackendModule module) {
        return Preconditions.checkNotNull(
                module.provideTestBackendUrl(),
                "Cannot return null from a non-@Nullable @Provides method"
        );
    }

    @Override
    public String get() {
        return provideApplicationName(this.module);
    }
}
