/*
 * Dagger factory for LiteMagicLinkViewModel built from six providers. The constructor stores each
 * provider in a field, and get reads every field once per call in the constructor's parameter
 * order, building a new view model each time. The static create has the same parameters and only
 * forwards them.
 */
package com.yandex.passport.internal.ui.domik.lite;

import com.yandex.passport.internal.ApiConfig2;
import com.yandex.passport.internal.Config;
import com.yandex.passport.analytics.ClientCredentials;
import com.yandex.passport.analytics.StatefulReporter;
import com.yandex.passport.internal.network.backend.EnvironmentUrls;
import com.yandex.passport.internal.ui.domik.AuthRouter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthInteractorFactory implements Factory<LiteMagicLinkViewModel> {
    public final Provider<ApiConfig2> loginProvider;
    public final Provider<EnvironmentUrls> repositoryProvider;
    public final Provider<Config> resultProvider;
    public final Provider<AuthRouter> routerProvider;
    public final Provider<ClientCredentials> settingsProvider;
    public final Provider<StatefulReporter> tokenProvider;

    /**
     * Field names differ from parameter names: environmentUrls goes to repositoryProvider,
     * apiConfig to loginProvider, clientCredentials to settingsProvider, config to resultProvider,
     * domikHelper to routerProvider and statefulReporter to tokenProvider.
     */
    public AuthInteractorFactory(Provider<EnvironmentUrls> environmentUrls, Provider<ApiConfig2> apiConfig, Provider<ClientCredentials> clientCredentials, Provider<Config> config, Provider<AuthRouter> domikHelper, Provider<StatefulReporter> statefulReporter) {
        this.repositoryProvider = environmentUrls;
        this.loginProvider = apiConfig;
        this.settingsProvider = clientCredentials;
        this.resultProvider = config;
        this.routerProvider = domikHelper;
        this.tokenProvider = statefulReporter;
    }

    /**
     * Argument order is EnvironmentUrls, ApiConfig2, ClientCredentials, Config, AuthRouter and
     * then StatefulReporter.
     */
    @Override
    public LiteMagicLinkViewModel get() {
        return new LiteMagicLinkViewModel(this.repositoryProvider.get(), this.loginProvider.get(), this.settingsProvider.get(), this.resultProvider.get(), this.routerProvider.get(), this.tokenProvider.get());
    }

    public static AuthInteractorFactory create(Provider<EnvironmentUrls> environmentUrls, Provider<ApiConfig2> apiConfig, Provider<ClientCredentials> clientCredentials, Provider<Config> config, Provider<AuthRouter> domikHelper, Provider<StatefulReporter> statefulReporter) {
        return new AuthInteractorFactory(environmentUrls, apiConfig, clientCredentials, config, domikHelper, statefulReporter);
    }
}
