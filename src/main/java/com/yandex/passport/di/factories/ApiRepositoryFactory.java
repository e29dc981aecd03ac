/*
 * Dagger factory that builds the ApiClient by calling BackendModule.provideApiRepository with an
 * AccountContext and an ApiConfig. Each get() pulls fresh values from both providers and passes
 * them to the static proxyProvide, which throws a NullPointerException with Dagger's standard
 * message if the module returns null.
 */
package com.yandex.passport.di.factories;

import com.yandex.passport.internal.ApiConfig;
import com.yandex.passport.analytics.AccountContext;
import com.yandex.passport.network.ApiClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApiRepositoryFactory implements Factory<ApiClient> {
    public final BackendModule module;
    public final Provider<AccountContext> contextProvider;
    public final Provider<ApiConfig> configProvider;

    public ApiRepositoryFactory(
            BackendModule module,
            Provider<AccountContext> contextProvider,
            Provider<ApiConfig> configProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.configProvider = configProvider;
    }

    @Override
    public ApiClient get() {
        // The factory stores no built instance, so every get() fetches both dependencies again and
        // calls the module again.
        return proxyProvide(module, contextProvider.get(), configProvider.get());
    }

    public static ApiRepositoryFactory create(
            BackendModule module,
            Provider<AccountContext> contextProvider,
            Provider<ApiConfig> configProvider) {
        return new ApiRepositoryFactory(module, contextProvider, configProvider);
    }

    /**
     * Static so callers can build the value from an already resolved module and arguments without
     * creating a factory instance.
     */
    public static ApiClient proxyProvide(
            BackendModule instance,
            AccountContext context,
            ApiConfig config) {
        return Preconditions.checkNotNull(
                instance.provideApiRepository(context, config),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
