/*
 * Dagger factory that builds a RegistrationViewModel from six injected providers. The constructor
 * and create only store the providers, so nothing is resolved until get(). Each get() asks every
 * provider once and passes the six values to the RegistrationViewModel constructor in a fixed
 * order, so every call yields a new view model.
 */
package com.yandex.passport.a.t.i.registration;

import com.yandex.passport.analytics.StatefulReporter;
import com.yandex.passport.internal.di.LoginController;
import com.yandex.passport.experiments.ExperimentsSchema;
import com.yandex.passport.internal.network.backend.EnvironmentUrls;
import com.yandex.passport.domik.result.DomikRouter;
import com.yandex.passport.internal.ui.domik.RegRouter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RegistrationViewModelFactory implements Factory<RegistrationViewModel> {
    /**
     * Supplies the LoginController that becomes the first RegistrationViewModel constructor
     * argument.
     */
    public final Provider<LoginController> environmentProvider;
    /**
     * Supplies the EnvironmentUrls passed as the second argument.
     */
    public final Provider<EnvironmentUrls> accountProvider;
    public final Provider<DomikRouter> authRouterProvider;
    public final Provider<RegRouter> totpRouterProvider;
    /**
     * Supplies the ExperimentsSchema passed as the fifth argument.
     */
    public final Provider<ExperimentsSchema> errorHandlerProvider;
    public final Provider<StatefulReporter> statsReporterProvider;

    public RegistrationViewModelFactory(Provider<LoginController> provider, Provider<EnvironmentUrls> provider2, Provider<DomikRouter> provider3, Provider<RegRouter> provider4, Provider<ExperimentsSchema> provider5, Provider<StatefulReporter> provider6) {
        this.environmentProvider = provider;
        this.accountProvider = provider2;
        this.authRouterProvider = provider3;
        this.totpRouterProvider = provider4;
        this.errorHandlerProvider = provider5;
        this.statsReporterProvider = provider6;
    }

    public static RegistrationViewModelFactory create(Provider<LoginController> provider, Provider<EnvironmentUrls> provider2, Provider<DomikRouter> provider3, Provider<RegRouter> provider4, Provider<ExperimentsSchema> provider5, Provider<StatefulReporter> provider6) {
        return new RegistrationViewModelFactory(provider, provider2, provider3, provider4, provider5, provider6);
    }

    @Override
    public RegistrationViewModel get() {
        // Argument order must match the RegistrationViewModel constructor: LoginController,
        // EnvironmentUrls, DomikRouter, RegRouter, ExperimentsSchema, StatefulReporter.
        return new RegistrationViewModel(this.environmentProvider.get(), this.accountProvider.get(), this.authRouterProvider.get(), this.totpRouterProvider.get(), this.errorHandlerProvider.get(), this.statsReporterProvider.get());
    }
}
