/*
 * Dagger factory that creates a new SocialEventReporter on each get(), taking its AccountContext
 * from the injected provider at the moment of the call.
 */
package com.yandex.passport.internal.analytics;

import com.yandex.passport.analytics.AccountContext;
import com.yandex.passport.analytics.SocialEventReporter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SocialEventReporterFactory implements Factory<SocialEventReporter> {
    public final Provider<AccountContext> provider;

    public SocialEventReporterFactory(Provider<AccountContext> accountContextProvider) {
        this.provider = accountContextProvider;
    }

    public static SocialEventReporterFactory create(Provider<AccountContext> accountContextProvider) {
        return new SocialEventReporterFactory(accountContextProvider);
    }

    @Override
    public SocialEventReporter get() {
        // Nothing is cached here, so two get() calls return two reporters.
        return new SocialEventReporter(this.provider.get());
    }
}
