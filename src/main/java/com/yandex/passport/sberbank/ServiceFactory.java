/*
 * Dagger factory that builds a new SberbankAuthViewModel on each get(), pulling the helper,
 * tracker and router from their providers at that moment. The providers are stored unresolved at
 * construction, so no dependency is fetched until get() runs. create() only wraps the constructor.
 */
package com.yandex.passport.sberbank;

import com.yandex.passport.analytics.SberbankTracker;
import com.yandex.passport.internal.di.SberbankAuthHelper;
import com.yandex.passport.internal.ui.domik.AuthRouter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ServiceFactory implements Factory<SberbankAuthViewModel> {
    public final Provider<SberbankAuthHelper> helperProvider;
    public final Provider<SberbankTracker> trackerProvider;
    public final Provider<AuthRouter> routerProvider;

    public ServiceFactory(Provider<SberbankAuthHelper> provider, Provider<SberbankTracker> provider2, Provider<AuthRouter> provider3) {
        this.helperProvider = provider;
        this.trackerProvider = provider2;
        this.routerProvider = provider3;
    }

    public static ServiceFactory create(Provider<SberbankAuthHelper> provider, Provider<SberbankTracker> provider2, Provider<AuthRouter> provider3) {
        ServiceFactory serviceFactory = new ServiceFactory(provider, provider2, provider3);
        return serviceFactory;
    }

    @Override
    public SberbankAuthViewModel get() {
        // Nothing is cached here, so two get() calls return two distinct view models, each built
        // from whatever the providers return at that moment.
        return new SberbankAuthViewModel(this.helperProvider.get(), this.trackerProvider.get(), this.routerProvider.get());
    }
}
