/*
 * Dagger factory that builds a DomikViewModel from eleven providers. The static create and the
 * constructor take the same providers in the same order, and the constructor stores each one in a
 * field. get reads one value from every field and passes them to the DomikViewModel constructor,
 * so each call builds a new view model. Nothing is cached here; whether dependencies are shared
 * between view models depends only on the providers.
 */
package com.yandex.passport.internal.ui.domik.callbacks;

import com.yandex.passport.internal.ApiConfig2;
import com.yandex.passport.internal.Config;
import com.yandex.passport.analytics.ClientCredentials;
import com.yandex.passport.analytics.EventReporter;
import com.yandex.passport.analytics.StatefulReporter;
import com.yandex.passport.experiments.ExperimentsSchema;
import com.yandex.passport.internal.di.LoginController;
import com.yandex.passport.internal.network.backend.EnvironmentUrls;
import com.yandex.passport.internal.ui.domik.AuthRouter;
import com.yandex.passport.domik.result.DomikRouter;
import com.yandex.passport.internal.ui.domik.RegRouter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SmartLockInteractorFactory implements Factory<DomikViewModel> {
    public final Provider<EventReporter> accountQueryProvider;
    public final Provider<LoginController> authProvider;
    public final Provider<AuthRouter> clientProvider;
    public final Provider<ClientCredentials> environmentProvider;
    public final Provider<Config> eventsProvider;
    public final Provider<ApiConfig2> loginProvider;
    public final Provider<DomikRouter> resultProvider;
    public final Provider<RegRouter> routerProvider;
    public final Provider<StatefulReporter> settingsProvider;
    public final Provider<ExperimentsSchema> stateProvider;
    public final Provider<EnvironmentUrls> tokenProvider;

    /**
     * Each provider goes into a field named differently from its parameter. For example,
     * loginController goes to authProvider, eventReporter to accountQueryProvider and
     * environmentUrls to tokenProvider. get reads the fields back in this parameter order, so each
     * dependency reaches the view model at the position matching its parameter here.
     */
    public SmartLockInteractorFactory(Provider<LoginController> loginController, Provider<EventReporter> eventReporter, Provider<EnvironmentUrls> environmentUrls, Provider<ExperimentsSchema> experimentsSchema, Provider<ApiConfig2> apiConfig, Provider<ClientCredentials> clientCredentials, Provider<Config> config, Provider<StatefulReporter> statefulReporter, Provider<DomikRouter> domikRouter, Provider<RegRouter> domikRouter2, Provider<AuthRouter> domikHelper) {
        this.authProvider = loginController;
        this.accountQueryProvider = eventReporter;
        this.tokenProvider = environmentUrls;
        this.stateProvider = experimentsSchema;
        this.loginProvider = apiConfig;
        this.environmentProvider = clientCredentials;
        this.eventsProvider = config;
        this.settingsProvider = statefulReporter;
        this.resultProvider = domikRouter;
        this.routerProvider = domikRouter2;
        this.clientProvider = domikHelper;
    }

    /**
     * Calls each provider's get once per invocation, in this order: LoginController,
     * EventReporter, EnvironmentUrls, ExperimentsSchema, ApiConfig2, ClientCredentials, Config,
     * StatefulReporter, DomikRouter, RegRouter and then AuthRouter.
     */
    @Override
    public DomikViewModel get() {
        DomikViewModel domikViewModel = new DomikViewModel(this.authProvider.get(), this.accountQueryProvider.get(), this.tokenProvider.get(), this.stateProvider.get(), this.loginProvider.get(), this.environmentProvider.get(), this.eventsProvider.get(), this.settingsProvider.get(), this.resultProvider.get(), this.routerProvider.get(), this.clientProvider.get());
        return domikViewModel;
    }

    /**
     * Static entry point with the constructor's exact parameter list; it only forwards to the
     * constructor.
     */
    public static SmartLockInteractorFactory create(Provider<LoginController> loginController, Provider<EventReporter> eventReporter, Provider<EnvironmentUrls> environmentUrls, Provider<ExperimentsSchema> experimentsSchema, Provider<ApiConfig2> apiConfig, Provider<ClientCredentials> clientCredentials, Provider<Config> config, Provider<StatefulReporter> statefulReporter, Provider<DomikRouter> domikRouter, Provider<RegRouter> domikRouter2, Provider<AuthRouter> domikHelper) {
        return new SmartLockInteractorFactory(loginController, eventReporter, environmentUrls, experimentsSchema, apiConfig, clientCredentials, config, statefulReporter, domikRouter, domikRouter2, domikHelper);
    }
}
