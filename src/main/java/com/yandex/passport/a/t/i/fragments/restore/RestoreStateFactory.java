/*
 * Dagger factory for LiteRegPhoneViewModel. It holds five providers, and on each get() it asks
 * every one for a value and builds a new view model from them. The order is EnvironmentUrls,
 * LoginController, RegistrationRequirementsChecker, ApiConfig2, StatefulReporter. The static
 * create method takes the same arguments in the same order and only forwards to the constructor.
 */
package com.yandex.passport.a.t.i.fragments.restore;

import com.yandex.passport.internal.ApiConfig2;
import com.yandex.passport.analytics.StatefulReporter;
import com.yandex.passport.internal.di.LoginController;
import com.yandex.passport.internal.network.backend.EnvironmentUrls;
import com.yandex.passport.a.t.i.fragments.RegistrationRequirementsChecker;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RestoreStateFactory implements Factory<LiteRegPhoneViewModel> {
    public final Provider<ApiConfig2> clientProvider;
    public final Provider<StatefulReporter> eventReporterProvider;
    public final Provider<LoginController> sessionProvider;
    public final Provider<EnvironmentUrls> environmentProvider;
    public final Provider<RegistrationRequirementsChecker> stateProvider;

    /**
     * The parameter order here is the one get() passes on to the view model. Swapping two
     * providers of different types fails at compile time, so only this order is accepted.
     */
    public RestoreStateFactory(Provider<EnvironmentUrls> provider, Provider<LoginController> provider2, Provider<RegistrationRequirementsChecker> provider3, Provider<ApiConfig2> provider4, Provider<StatefulReporter> provider5) {
        this.environmentProvider = provider;
        this.sessionProvider = provider2;
        this.stateProvider = provider3;
        this.clientProvider = provider4;
        this.eventReporterProvider = provider5;
    }

    @Override
    public LiteRegPhoneViewModel get() {
        return new LiteRegPhoneViewModel(this.environmentProvider.get(), this.sessionProvider.get(), this.stateProvider.get(), this.clientProvider.get(), this.eventReporterProvider.get());
    }

    public static RestoreStateFactory create(Provider<EnvironmentUrls> provider, Provider<LoginController> provider2, Provider<RegistrationRequirementsChecker> provider3, Provider<ApiConfig2> provider4, Provider<StatefulReporter> provider5) {
        return new RestoreStateFactory(provider, provider2, provider3, provider4, provider5);
    }
}
