/*
 * Dagger factory that produces an AuthResult by passing the AccountStore from its provider to
 * ServiceModule.provideAccountIdResolver. proxyProvide throws Dagger's standard null error if the
 * module returns null, and get() repeats the whole lookup on every call because the factory stores
 * no instance.
 */
package com.yandex.passport.di.factories;

import com.yandex.passport.account.refresh.AccountStore;
import com.yandex.passport.internal.core.lookup.AuthResult;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EnvironmentFactory implements Factory<AuthResult> {
    public final ServiceModule module;
    public final Provider<AccountStore> sourceProvider;

    public EnvironmentFactory(ServiceModule module, Provider<AccountStore> sourceProvider) {
        this.module = module;
        this.sourceProvider = sourceProvider;
    }

    @Override
    public AuthResult get() {
        return proxyProvide(module, sourceProvider.get());
    }

    public static EnvironmentFactory create(ServiceModule module, Provider<AccountStore> sourceProvider) {
        return new EnvironmentFactory(module, sourceProvider);
    }

    public static AuthResult proxyProvide(ServiceModule instance, AccountStore source) {
        return Preconditions.checkNotNull(
                instance.provideAccountIdResolver(source),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
