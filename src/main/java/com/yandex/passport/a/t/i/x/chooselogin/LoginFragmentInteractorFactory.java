/*
 * Dagger factory that builds a new LoginFragmentInteractor each time get is called. It holds one
 * Provider per constructor argument and resolves all four only inside get, so every call asks each
 * provider again and this class caches nothing. create is a static equivalent of the constructor.
 */
package com.yandex.passport.a.t.i.x.chooselogin;

import com.yandex.passport.analytics.StatefulReporter;
import com.yandex.passport.internal.di.LoginController;
import com.yandex.passport.internal.network.backend.EnvironmentUrls;
import com.yandex.passport.domik.result.DomikRouter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginFragmentInteractorFactory implements Factory<LoginFragmentInteractor> {
    public final Provider<LoginController> loginController;
    public final Provider<EnvironmentUrls> environmentUrls;
    public final Provider<DomikRouter> domikRouter;
    public final Provider<StatefulReporter> statefulReporter;

    public LoginFragmentInteractorFactory(Provider<LoginController> loginController, Provider<EnvironmentUrls> environmentUrls,
                                          Provider<DomikRouter> domikRouter, Provider<StatefulReporter> statefulReporter) {
        this.loginController = loginController;
        this.environmentUrls = environmentUrls;
        this.domikRouter = domikRouter;
        this.statefulReporter = statefulReporter;
    }

    public static LoginFragmentInteractorFactory create(Provider<LoginController> loginController,
                                                       Provider<EnvironmentUrls> environmentUrls,
                                                       Provider<DomikRouter> domikRouter,
                                                       Provider<StatefulReporter> statefulReporter) {
        // Stores the providers without calling them; nothing is resolved until get.
        return new LoginFragmentInteractorFactory(loginController, environmentUrls, domikRouter, statefulReporter);
    }

    @Override
    public LoginFragmentInteractor get() {
        // Arguments follow the interactor constructor order: login controller, environment URLs,
        // router, reporter.
        return new LoginFragmentInteractor(loginController.get(), environmentUrls.get(),
                domikRouter.get(), statefulReporter.get());
    }
}
