/*
 * Dagger factory for LoginUseCase, built by ServiceModule.provideCredentialsRefresher from
 * PreferenceStorage, the EnvironmentUrls registry and an EventReporter. get() resolves all three
 * providers on each call and passes them to the static proxyProvide, which throws Dagger's
 * standard null error if the module returns null. By its type, the field contextProvider supplies
 * the EventReporter.
 */
package com.yandex.passport.di.factories;

import com.yandex.passport.analytics.EventReporter;
import com.yandex.passport.internal.core.auth.LoginUseCase;
import com.yandex.passport.internal.network.backend.EnvironmentUrls;
import com.yandex.passport.db.PreferenceStorage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TrackingFactory implements Factory<LoginUseCase> {
    public final ServiceModule module;
    public final Provider<PreferenceStorage> storageProvider;
    public final Provider<EnvironmentUrls> backendRegistryProvider;
    public final Provider<EventReporter> contextProvider;

    public TrackingFactory(
            ServiceModule module,
            Provider<PreferenceStorage> storageProvider,
            Provider<EnvironmentUrls> backendRegistryProvider,
            Provider<EventReporter> contextProvider) {
        this.module = module;
        this.storageProvider = storageProvider;
        this.backendRegistryProvider = backendRegistryProvider;
        this.contextProvider = contextProvider;
    }

    @Override
    public LoginUseCase get() {
        // The order storage, registry, reporter must match proxyProvide's parameters, and no built
        // instance is kept between calls.
        return proxyProvide(module, storageProvider.get(), backendRegistryProvider.get(), contextProvider.get());
    }

    public static TrackingFactory create(
            ServiceModule module,
            Provider<PreferenceStorage> storageProvider,
            Provider<EnvironmentUrls> backendRegistryProvider,
            Provider<EventReporter> contextProvider) {
        return new TrackingFactory(module, storageProvider, backendRegistryProvider, contextProvider);
    }

    /**
     * Passes its arguments to the module unchanged. The parameter named context is the resolved
     * EventReporter.
     */
    public static LoginUseCase proxyProvide(
            ServiceModule instance,
            PreferenceStorage storage,
            EnvironmentUrls backendRegistry,
            EventReporter context) {
        return Preconditions.checkNotNull(
                instance.provideCredentialsRefresher(storage, backendRegistry, context),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
