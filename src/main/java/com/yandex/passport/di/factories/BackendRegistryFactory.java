/*
 * Dagger factory for the EnvironmentUrls registry. get() pulls the Integer-keyed AuthApi and
 * PassportUrlBuilder maps from their providers and passes them, with the module, to proxyProvide.
 * That method calls BackendModule.provideBackendRegistry, which rekeys both maps by Environment,
 * and throws Dagger's standard null error if the result is null.
 */
package com.yandex.passport.di.factories;

import com.yandex.passport.internal.network.backend.AuthApi;
import com.yandex.passport.internal.network.backend.EnvironmentUrls;
import com.yandex.passport.internal.network.backend.PassportUrlBuilder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

public final class BackendRegistryFactory implements Factory<EnvironmentUrls> {
    public final BackendModule module;
    public final Provider<Map<Integer, AuthApi>> apiClientsProvider;
    public final Provider<Map<Integer, PassportUrlBuilder>> configsProvider;

    public BackendRegistryFactory(
            BackendModule module,
            Provider<Map<Integer, AuthApi>> apiClientsProvider,
            Provider<Map<Integer, PassportUrlBuilder>> configsProvider) {

        this.module = module;
        this.apiClientsProvider = apiClientsProvider;
        this.configsProvider = configsProvider;
    }

    @Override
    public EnvironmentUrls get() {
        // Both map providers are resolved on every call, because this factory holds no built
        // registry itself.
        return proxyProvide(module, apiClientsProvider.get(), configsProvider.get());
    }

    public static BackendRegistryFactory create(
            BackendModule module, Provider<Map<Integer, AuthApi>> apiClientsProvider, Provider<Map<Integer, PassportUrlBuilder>> configsProvider) {
        return new BackendRegistryFactory(module, apiClientsProvider, configsProvider);
    }

    /**
     * The maps are passed through unchanged, and converting their keys is left to the module
     * method.
     */
    public static EnvironmentUrls proxyProvide(
            BackendModule instance,
            Map<Integer, AuthApi> clients,
            Map<Integer, PassportUrlBuilder> configs) {
        return Preconditions.checkNotNull(
                instance.provideBackendRegistry(clients, configs),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
