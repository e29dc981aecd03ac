/*
 * Dagger factory that builds a new SocialApplicationBindReporter on every get call. It wraps
 * whatever AccountContext the injected provider returns at that moment and caches nothing itself.
 */
package com.yandex.passport.analytics;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AnalyticsHelperFactory implements Factory<SocialApplicationBindReporter> {
    public final Provider<AccountContext> reporterProvider;

    public AnalyticsHelperFactory(Provider<AccountContext> reporterProvider) {
        this.reporterProvider = reporterProvider;
    }

    @Override public SocialApplicationBindReporter get() {
        return new SocialApplicationBindReporter(reporterProvider.get());
    }

    public static AnalyticsHelperFactory create(Provider<AccountContext> reporterProvider) {
        return new AnalyticsHelperFactory(reporterProvider);
    }
}
