/*
 * Supplies a PassportUrlBuilder from BackendModule.provideYateamTestConfig, which needs only an
 * ApiConfig2, a ClientCredentials and a Config. Unlike the AuthApi factories, the ApiConfig2 comes
 * before the ClientCredentials in every signature here. get resolves the three providers on each
 * call and delegates to the static providePassportUrlBuilder, which throws NullPointerException if
 * the module returns null.
 */
package com.yandex.passport.di.factories;

import com.yandex.passport.internal.ApiConfig2;
import com.yandex.passport.internal.Config;
import com.yandex.passport.analytics.ClientCredentials;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AuthClientFactory2 implements Factory<com.yandex.passport.internal.network.backend.PassportUrlBuilder> {

    public final BackendModule module;
    /**
     * Declared before the ClientCredentials provider, so it is asked first in get.
     */
    public final Provider<ApiConfig2> apiConfigProvider;
    public final Provider<ClientCredentials> httpConfigProvider;
    public final Provider<Config> loggerProvider;

    public AuthClientFactory2(
            BackendModule module,
            Provider<ApiConfig2> apiConfigProvider,
            Provider<ClientCredentials> httpConfigProvider,
            Provider<Config> loggerProvider
    ) {
        this.module = module;
        this.apiConfigProvider = apiConfigProvider;
        this.httpConfigProvider = httpConfigProvider;
        this.loggerProvider = loggerProvider;
    }

    public static AuthClientFactory2 create(
            BackendModule module,
            Provider<ApiConfig2> apiConfigProvider,
            Provider<ClientCredentials> httpConfigProvider,
            Provider<Config> loggerProvider
    ) {
        return new AuthClientFactory2(module, apiConfigProvider, httpConfigProvider, loggerProvider);
    }

    /**
     * Callable directly with ready values; only the module's return value is checked for null, not
     * the arguments.
     */
    public static com.yandex.passport.internal.network.backend.PassportUrlBuilder providePassportUrlBuilder(
            BackendModule module,
            ApiConfig2 apiConfig,
            ClientCredentials httpConfig,
            Config logger
    ) {
        return Preconditions.checkNotNull(
                module.provideYateamTestConfig(apiConfig, httpConfig, logger),
                "Cannot return null from a non-@Nullable @Provides method"
        );
    }

    @Override
    public com.yandex.passport.internal.network.backend.PassportUrlBuilder get() {
        // A new call to provideYateamTestConfig happens on each get, so instances are shared only
        // if the module or the providers share them.
        return providePassportUrlBuilder(
                this.module,
                this.apiConfigProvider.get(),
                this.httpConfigProvider.get(),
                this.loggerProvider.get()
        );
    }
}
