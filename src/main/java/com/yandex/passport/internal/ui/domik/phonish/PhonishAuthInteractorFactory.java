/*
 * Dagger factory for PhonishAuthInteractor, with one Provider per constructor argument. get
 * resolves all seven providers on every call and passes the values in constructor order.
 * newInstance builds the same object from values that are already resolved instead of providers,
 * and create wraps providers into a factory without resolving any of them. The two router
 * providers are kept apart: domikRouter supplies a DomikRouter and domikRouter2 a RegRouter, and
 * the interactor uses them for different jobs.
 */
package com.yandex.passport.internal.ui.domik.phonish;

import com.yandex.passport.internal.ApiConfig2;
import com.yandex.passport.analytics.EventReporter;
import com.yandex.passport.analytics.StatefulReporter;
import com.yandex.passport.internal.di.LoginController;
import com.yandex.passport.internal.network.backend.EnvironmentUrls;
import com.yandex.passport.domik.result.DomikRouter;
import com.yandex.passport.internal.ui.domik.RegRouter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PhonishAuthInteractorFactory implements Factory<PhonishAuthInteractor> {
    public final Provider<LoginController> loginController;
    public final Provider<EventReporter> eventReporter;
    public final Provider<EnvironmentUrls> environmentUrls;
    public final Provider<DomikRouter> domikRouter;
    /**
     * Supplies the RegRouter that the interactor stores as its own domikRouter field and uses in
     * onTrack; the DomikRouter provider above only reaches the listener.
     */
    public final Provider<RegRouter> domikRouter2;
    public final Provider<StatefulReporter> statefulReporter;
    public final Provider<ApiConfig2> apiConfig;

    public PhonishAuthInteractorFactory(Provider<LoginController> loginController, Provider<EventReporter> eventReporter,
                                        Provider<EnvironmentUrls> environmentUrls, Provider<DomikRouter> domikRouter,
                                        Provider<RegRouter> domikRouter2, Provider<StatefulReporter> statefulReporter,
                                        Provider<ApiConfig2> apiConfig) {
        this.loginController = loginController;
        this.eventReporter = eventReporter;
        this.environmentUrls = environmentUrls;
        this.domikRouter = domikRouter;
        this.domikRouter2 = domikRouter2;
        this.statefulReporter = statefulReporter;
        this.apiConfig = apiConfig;
    }

    public static PhonishAuthInteractorFactory create(Provider<LoginController> loginController,
                                                    Provider<EventReporter> eventReporter,
                                                    Provider<EnvironmentUrls> environmentUrls,
                                                    Provider<DomikRouter> domikRouter,
                                                    Provider<RegRouter> domikRouter2,
                                                    Provider<StatefulReporter> statefulReporter,
                                                    Provider<ApiConfig2> apiConfig) {
        return new PhonishAuthInteractorFactory(loginController, eventReporter, environmentUrls,
                domikRouter, domikRouter2, statefulReporter, apiConfig);
    }

    public static PhonishAuthInteractor newInstance(LoginController loginController, EventReporter eventReporter,
                                             EnvironmentUrls environmentUrls, DomikRouter domikRouter,
                                             RegRouter domikRouter2, StatefulReporter statefulReporter,
                                             ApiConfig2 apiConfig) {
        // The argument order matches get below, so both paths build the interactor the same way
        // from equal inputs.
        return new PhonishAuthInteractor(loginController, eventReporter, environmentUrls,
                domikRouter, domikRouter2, statefulReporter, apiConfig);
    }

    @Override
    public PhonishAuthInteractor get() {
        // Each call resolves every provider again and returns a new interactor; the factory itself
        // keeps no instance.
        return new PhonishAuthInteractor(loginController.get(), eventReporter.get(), environmentUrls.get(),
                domikRouter.get(), domikRouter2.get(), statefulReporter.get(), apiConfig.get());
    }
}
