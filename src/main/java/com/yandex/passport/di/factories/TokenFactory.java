/*
 * Dagger factory for TokenUseCase, built by ServiceModule.provideAccountPoller from an
 * AccountStore, the EnvironmentUrls registry and an ApiConfig. get() resolves the three providers
 * on each call and passes them to the static proxyProvide, which throws a NullPointerException
 * with Dagger's standard message if the module returns null.
 */
package com.yandex.passport.di.factories;

import com.yandex.passport.internal.ApiConfig;
import com.yandex.passport.account.refresh.AccountStore;
import com.yandex.passport.account.refresh.TokenUseCase;
import com.yandex.passport.internal.network.backend.EnvironmentUrls;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TokenFactory implements Factory<TokenUseCase> {
    public final ServiceModule module;
    public final Provider<AccountStore> clientProvider;
    public final Provider<EnvironmentUrls> registryProvider;
    public final Provider<ApiConfig> authConfigProvider;

    public TokenFactory(
            ServiceModule module,
            Provider<AccountStore> clientProvider,
            Provider<EnvironmentUrls> registryProvider,
            Provider<ApiConfig> authConfigProvider) {
        this.module = module;
        this.clientProvider = clientProvider;
        this.registryProvider = registryProvider;
        this.authConfigProvider = authConfigProvider;
    }

    @Override
    public TokenUseCase get() {
        // Arguments go in the order store, registry, config, matching the parameters of
        // proxyProvide and provideAccountPoller. A fresh value is fetched from each provider every
        // time.
        return proxyProvide(module, clientProvider.get(), registryProvider.get(), authConfigProvider.get());
    }

    public static TokenFactory create(
            ServiceModule module,
            Provider<AccountStore> clientProvider,
            Provider<EnvironmentUrls> registryProvider,
            Provider<ApiConfig> authConfigProvider) {
        return new TokenFactory(module, clientProvider, registryProvider, authConfigProvider);
    }

    /**
     * Despite their names, the parameters registryProvider and authConfigProvider hold resolved
     * values here, not Provider objects, and they are passed on unchanged.
     */
    public static TokenUseCase proxyProvide(
            ServiceModule instance,
            AccountStore client,
            EnvironmentUrls registryProvider,
            ApiConfig authConfigProvider) {
        return Preconditions.checkNotNull(
                instance.provideAccountPoller(client, registryProvider, authConfigProvider),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
