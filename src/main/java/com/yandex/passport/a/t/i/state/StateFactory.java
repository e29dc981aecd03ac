/*
 * Dagger factory for NeoPhonishLegalViewModel. On each get() it asks its three providers for a
 * DomikRouter, a LoginController and a StatefulReporter and passes them, in that order, to a new
 * view model. The static create method only forwards to the constructor, taking the providers in
 * that same order.
 */
package com.yandex.passport.a.t.i.state;

import com.yandex.passport.analytics.StatefulReporter;
import com.yandex.passport.internal.di.LoginController;
import com.yandex.passport.domik.result.DomikRouter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StateFactory implements Factory<NeoPhonishLegalViewModel> {
    public final Provider<StatefulReporter> accountProvider;
    public final Provider<DomikRouter> authProvider;
    public final Provider<LoginController> sessionProvider;

    public StateFactory(Provider<DomikRouter> provider, Provider<LoginController> provider2, Provider<StatefulReporter> provider3) {
        this.authProvider = provider;
        this.sessionProvider = provider2;
        this.accountProvider = provider3;
    }

    @Override
    public NeoPhonishLegalViewModel get() {
        return new NeoPhonishLegalViewModel(this.authProvider.get(), this.sessionProvider.get(), this.accountProvider.get());
    }

    public static StateFactory create(Provider<DomikRouter> provider, Provider<LoginController> provider2, Provider<StatefulReporter> provider3) {
        return new StateFactory(provider, provider2, provider3);
    }
}
