/*
 * Dagger factory for LoginController, built by ServiceModule.provideAccountsUpdater from five
 * dependencies: the EnvironmentUrls registry, Analytics, Config, PreferenceStorage and an
 * EventReporter. get() resolves every provider on each call and passes the values to the static
 * proxyProvide, which throws Dagger's standard null error if the module returns null. By its type,
 * the field contextProvider supplies the EventReporter.
 */
package com.yandex.passport.di.factories;

import com.yandex.passport.internal.Config;
import com.yandex.passport.analytics.EventReporter;
import com.yandex.passport.internal.di.LoginController;
import com.yandex.passport.account.refresh.Analytics;
import com.yandex.passport.internal.network.backend.EnvironmentUrls;
import com.yandex.passport.db.PreferenceStorage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SessionFactory implements Factory<LoginController> {
    public final ServiceModule module;
    public final Provider<EnvironmentUrls> backendRegistryProvider;
    public final Provider<Analytics> analyticsProvider;
    public final Provider<Config> settingsProvider;
    public final Provider<PreferenceStorage> storageProvider;
    public final Provider<EventReporter> contextProvider;

    public SessionFactory(
            ServiceModule module,
            Provider<EnvironmentUrls> backendRegistryProvider,
            Provider<Analytics> analyticsProvider,
            Provider<Config> settingsProvider,
            Provider<PreferenceStorage> storageProvider,
            Provider<EventReporter> contextProvider) {

        this.module = module;
        this.backendRegistryProvider = backendRegistryProvider;
        this.analyticsProvider = analyticsProvider;
        this.settingsProvider = settingsProvider;
        this.storageProvider = storageProvider;
        this.contextProvider = contextProvider;
    }

    @Override
    public LoginController get() {
        // The providers are resolved in this order, which must match the parameter order of
        // proxyProvide and provideAccountsUpdater: registry, analytics, settings, storage,
        // reporter.
        return proxyProvide(
                module,
                backendRegistryProvider.get(),
                analyticsProvider.get(),
                settingsProvider.get(),
                storageProvider.get(),
                contextProvider.get());
    }

    public static SessionFactory create(
            ServiceModule module,
            Provider<EnvironmentUrls> backendRegistryProvider,
            Provider<Analytics> analyticsProvider,
            Provider<Config> settingsProvider,
            Provider<PreferenceStorage> storageProvider,
            Provider<EventReporter> contextProvider) {

        return new SessionFactory(
                module,
                backendRegistryProvider,
                analyticsProvider,
                settingsProvider,
                storageProvider,
                contextProvider);
    }

    /**
     * Here the parameter named contextProvider is the already resolved EventReporter, not a
     * Provider.
     */
    public static LoginController proxyProvide(
            ServiceModule instance,
            EnvironmentUrls backendRegistry,
            Analytics analytics,
            Config settings,
            PreferenceStorage storage,
            EventReporter contextProvider) {
        return Preconditions.checkNotNull(
                instance.provideAccountsUpdater(backendRegistry, analytics, settings, storage, contextProvider),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
