/*
 * Dagger factory that produces a new NeoPhonishAuthViewModel on each get call from five providers.
 * The providers are stored untouched and resolved only inside get, so every call asks each of them
 * again and nothing is cached here. The static create method builds the same factory as the
 * constructor.
 */
package com.yandex.passport.internal.ui.domik.phonish.domain;

import com.yandex.passport.internal.ApiConfig2;
import com.yandex.passport.analytics.StatefulReporter;
import com.yandex.passport.internal.di.LoginController;
import com.yandex.passport.internal.network.backend.EnvironmentUrls;
import com.yandex.passport.domik.result.DomikRouter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PhonishDomainFactory implements Factory<NeoPhonishAuthViewModel> {
    public final Provider<LoginController> loginController;
    public final Provider<EnvironmentUrls> environmentUrls;
    public final Provider<DomikRouter> domikRouter;
    public final Provider<ApiConfig2> apiConfig;
    public final Provider<StatefulReporter> statefulReporter;

    public PhonishDomainFactory(Provider<LoginController> loginController,
                                      Provider<EnvironmentUrls> environmentUrls,
                                      Provider<DomikRouter> domikRouter,
                                      Provider<ApiConfig2> apiConfig,
                                      Provider<StatefulReporter> statefulReporter) {
        this.loginController = loginController;
        this.environmentUrls = environmentUrls;
        this.domikRouter = domikRouter;
        this.apiConfig = apiConfig;
        this.statefulReporter = statefulReporter;
    }

    public static PhonishDomainFactory create(Provider<LoginController> loginController,
                                    Provider<EnvironmentUrls> environmentUrls,
                                    Provider<DomikRouter> domikRouter,
                                    Provider<ApiConfig2> apiConfig,
                                    Provider<StatefulReporter> statefulReporter) {
        // Wraps the providers without resolving them.
        return new PhonishDomainFactory(loginController, environmentUrls, domikRouter, apiConfig, statefulReporter);
    }

    @Override
    public NeoPhonishAuthViewModel get() {
        // Unlike DomikCoreFactory, the login controller comes before environment URLs here; the
        // order must follow the NeoPhonishAuthViewModel constructor.
        return new NeoPhonishAuthViewModel(loginController.get(), environmentUrls.get(), domikRouter.get(),
                apiConfig.get(), statefulReporter.get());
    }
}
