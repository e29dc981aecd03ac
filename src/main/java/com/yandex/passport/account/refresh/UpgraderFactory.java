/*
 * Dagger factory that builds a new Upgrader from six injected providers. Each get call pulls one
 * fresh value from every provider and passes them to the Upgrader constructor in the order the
 * providers were given to this factory. Nothing is cached, so any scoping depends on the providers
 * themselves.
 */
package com.yandex.passport.account.refresh;

import com.yandex.passport.analytics.EventReporter;
import com.yandex.passport.db.PreferenceStorage;
import com.yandex.passport.internal.ApiConfig;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UpgraderFactory implements Factory<Upgrader> {
    public final Provider<UserDao> legacyRepository;
    public final Provider<PreferenceStorage> clientFactory;
    public final Provider<AccountStore2> upgrader;
    public final Provider<AccountDao> store;
    public final Provider<EventReporter> authorizer;
    public final Provider<ApiConfig> clock;

    public UpgraderFactory(Provider<UserDao> provider, Provider<PreferenceStorage> provider2, Provider<AccountStore2> provider3, Provider<AccountDao> provider4, Provider<EventReporter> provider5, Provider<ApiConfig> provider6) {
        this.legacyRepository = provider;
        this.clientFactory = provider2;
        this.upgrader = provider3;
        this.store = provider4;
        this.authorizer = provider5;
        this.clock = provider6;
    }

    /**
     * Static entry point that generated injection code uses, equivalent to calling the constructor
     * with the same argument order.
     */
    public static UpgraderFactory create(Provider<UserDao> provider, Provider<PreferenceStorage> provider2, Provider<AccountStore2> provider3, Provider<AccountDao> provider4, Provider<EventReporter> provider5, Provider<ApiConfig> provider6) {
        return new UpgraderFactory(provider, provider2, provider3, provider4, provider5, provider6);
    }

    @Override
    public Upgrader get() {
        // Argument order must match the Upgrader constructor exactly, since the providers are
        // passed by position and not by type matching.
        return new Upgrader(this.legacyRepository.get(), this.clientFactory.get(), this.upgrader.get(), this.store.get(), this.authorizer.get(), this.clock.get());
    }
}
