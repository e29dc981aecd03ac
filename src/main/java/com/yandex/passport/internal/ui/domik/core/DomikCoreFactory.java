/*
 * Dagger factory that produces a new AuthBySmsViewModel on each get call from five providers. The
 * providers are stored as given and resolved only inside get, so every call pulls values from
 * every provider again and nothing is cached at this level. The static create method mirrors the
 * constructor.
 */
package com.yandex.passport.internal.ui.domik.core;

import com.yandex.passport.internal.ApiConfig2;
import com.yandex.passport.analytics.StatefulReporter;
import com.yandex.passport.internal.di.LoginController;
import com.yandex.passport.internal.network.backend.EnvironmentUrls;
import com.yandex.passport.domik.result.DomikRouter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DomikCoreFactory implements Factory<AuthBySmsViewModel> {
    public final Provider<EnvironmentUrls> environmentUrls;
    public final Provider<LoginController> loginController;
    public final Provider<DomikRouter> domikRouter;
    public final Provider<ApiConfig2> apiConfig;
    public final Provider<StatefulReporter> statefulReporter;

    public DomikCoreFactory(Provider<EnvironmentUrls> environmentUrls,
                              Provider<LoginController> loginController,
                              Provider<DomikRouter> domikRouter,
                              Provider<ApiConfig2> apiConfig,
                              Provider<StatefulReporter> statefulReporter) {
        this.environmentUrls = environmentUrls;
        this.loginController = loginController;
        this.domikRouter = domikRouter;
        this.apiConfig = apiConfig;
        this.statefulReporter = statefulReporter;
    }

    public static DomikCoreFactory create(Provider<EnvironmentUrls> environmentUrls,
                                                Provider<LoginController> loginController,
                                                Provider<DomikRouter> domikRouter,
                                                Provider<ApiConfig2> apiConfig,
                                                Provider<StatefulReporter> statefulReporter) {
        // Wraps the providers without resolving any of them.
        return new DomikCoreFactory(environmentUrls, loginController, domikRouter, apiConfig, statefulReporter);
    }

    @Override
    public AuthBySmsViewModel get() {
        // Unlike LoginFragmentInteractorFactory, environment URLs come before the login controller
        // here; the order must follow the AuthBySmsViewModel constructor.
        return new AuthBySmsViewModel(environmentUrls.get(), loginController.get(), domikRouter.get(),
                apiConfig.get(), statefulReporter.get());
    }
}
