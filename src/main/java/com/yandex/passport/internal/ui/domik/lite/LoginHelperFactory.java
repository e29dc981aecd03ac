/*
 * Dagger factory for LiteAccountPullingViewModel built from seven providers, including an Android
 * Context. The constructor and the static create take the same providers in the same order. get
 * reads one value from each field per call and passes them in that order, so every call yields a
 * new view model. The ApiConfig provider here is a different type from the ApiConfig2 used by the
 * sibling factories.
 */
package com.yandex.passport.internal.ui.domik.lite;

import android.content.Context;

import com.yandex.passport.internal.ApiConfig;
import com.yandex.passport.analytics.StatefulReporter;
import com.yandex.passport.internal.di.LoginController;
import com.yandex.passport.internal.network.backend.EnvironmentUrls;
import com.yandex.passport.domik.result.DomikRouter;
import com.yandex.passport.a.t.i.fragments.RegistrationRequirementsChecker;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginHelperFactory implements Factory<LiteAccountPullingViewModel> {
    public final Provider<Context> accountProvider;
    public final Provider<StatefulReporter> loginProvider;
    public final Provider<EnvironmentUrls> repositoryProvider;
    public final Provider<ApiConfig> resultProvider;
    public final Provider<DomikRouter> routerProvider;
    public final Provider<RegistrationRequirementsChecker> settingsProvider;
    public final Provider<LoginController> tokenProvider;

    /**
     * Fields are named apart from their parameters: loginController goes to tokenProvider,
     * apiConfig to resultProvider, requirementsChecker to settingsProvider, context to
     * accountProvider and statefulReporter to loginProvider. environmentUrls and domikRouter go to
     * repositoryProvider and routerProvider.
     */
    public LoginHelperFactory(Provider<LoginController> loginController, Provider<EnvironmentUrls> environmentUrls, Provider<ApiConfig> apiConfig, Provider<RegistrationRequirementsChecker> requirementsChecker, Provider<DomikRouter> domikRouter, Provider<Context> context, Provider<StatefulReporter> statefulReporter) {
        this.tokenProvider = loginController;
        this.repositoryProvider = environmentUrls;
        this.resultProvider = apiConfig;
        this.settingsProvider = requirementsChecker;
        this.routerProvider = domikRouter;
        this.accountProvider = context;
        this.loginProvider = statefulReporter;
    }

    public static LoginHelperFactory create(Provider<LoginController> loginController, Provider<EnvironmentUrls> environmentUrls, Provider<ApiConfig> apiConfig, Provider<RegistrationRequirementsChecker> requirementsChecker, Provider<DomikRouter> domikRouter, Provider<Context> context, Provider<StatefulReporter> statefulReporter) {
        return new LoginHelperFactory(loginController, environmentUrls, apiConfig, requirementsChecker, domikRouter, context, statefulReporter);
    }

    /**
     * Argument order is LoginController, EnvironmentUrls, ApiConfig,
     * RegistrationRequirementsChecker, DomikRouter, Context and then StatefulReporter, matching
     * the constructor.
     */
    @Override
    public LiteAccountPullingViewModel get() {
        return new LiteAccountPullingViewModel(this.tokenProvider.get(), this.repositoryProvider.get(), this.resultProvider.get(), this.settingsProvider.get(), this.routerProvider.get(), this.accountProvider.get(), this.loginProvider.get());
    }
}
