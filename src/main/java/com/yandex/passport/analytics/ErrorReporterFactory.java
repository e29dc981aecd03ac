/*
 * Dagger factory that produces a fresh AuthByTrackReporter on each get, built from the
 * AccountContext the provider returns at that call. Nothing is cached, so sharing is left to the
 * provider.
 */
package com.yandex.passport.analytics;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ErrorReporterFactory implements Factory<AuthByTrackReporter> {
    public final Provider<AccountContext> reporterProvider;

    public ErrorReporterFactory(Provider<AccountContext> reporterProvider) {
        this.reporterProvider = reporterProvider;
    }

    @Override public AuthByTrackReporter get() {
        return new AuthByTrackReporter(reporterProvider.get());
    }

    public static ErrorReporterFactory create(Provider<AccountContext> reporterProvider) {
        return new ErrorReporterFactory(reporterProvider);
    }
}
