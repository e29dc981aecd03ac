/*
 * Dagger factory that builds a new SocialBrowserTracker on every get(), reading an AccountContext
 * from the stored provider at that call rather than when the factory is constructed.
 */
package com.yandex.passport.internal.analytics;

import com.yandex.passport.analytics.AccountContext;
import com.yandex.passport.analytics.SocialBrowserTracker;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SocialBrowserTrackerFactory implements Factory<SocialBrowserTracker> {
    public final Provider<AccountContext> provider;

    public SocialBrowserTrackerFactory(Provider<AccountContext> accountContextProvider) {
        this.provider = accountContextProvider;
    }

    public static SocialBrowserTrackerFactory create(Provider<AccountContext> accountContextProvider) {
        return new SocialBrowserTrackerFactory(accountContextProvider);
    }

    @Override
    public SocialBrowserTracker get() {
        // The provider is asked again on each call, and this factory caches no tracker.
        return new SocialBrowserTracker(this.provider.get());
    }
}
