/*
 * Dagger factory for PasswordViewModel. It holds eleven providers, and on each get() it asks every
 * one for a value and passes them to a new view model. The order is LoginController,
 * EventReporter, EnvironmentUrls, ExperimentsSchema, ApiConfig2, ClientCredentials, Config,
 * StatefulReporter, DomikRouter, RegRouter, AuthRouter. The static create method takes the same
 * parameters in the same order and only forwards to the constructor. Field declaration order plays
 * no part.
 */
package com.yandex.passport.a.t.i.password;

import com.yandex.passport.internal.ApiConfig2;
import com.yandex.passport.internal.Config;
import com.yandex.passport.analytics.ClientCredentials;
import com.yandex.passport.analytics.EventReporter;
import com.yandex.passport.analytics.StatefulReporter;
import com.yandex.passport.experiments.ExperimentsSchema;
import com.yandex.passport.internal.di.LoginController;
import com.yandex.passport.internal.network.backend.EnvironmentUrls;
import com.yandex.passport.domik.result.DomikRouter;
import com.yandex.passport.internal.ui.domik.RegRouter;
import com.yandex.passport.internal.ui.domik.AuthRouter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PasswordViewModelFactory implements Factory<PasswordViewModel> {
    public final Provider<LoginController> authProvider;
    public final Provider<Config> dataProvider;
    public final Provider<ClientCredentials> eventProvider;
    public final Provider<StatefulReporter> reporterProvider;
    public final Provider<ApiConfig2> clientProvider;
    public final Provider<AuthRouter> uiProvider;
    public final Provider<RegRouter> stateProvider;
    public final Provider<EventReporter> stateProvider2;
    public final Provider<EnvironmentUrls> environmentProvider;
    public final Provider<DomikRouter> loginProvider;
    public final Provider<ExperimentsSchema> helperProvider;

    /**
     * Each parameter is stored in the field of the same name. This signature order is what create
     * and get() rely on, so a reorder must change all three together.
     */
    public PasswordViewModelFactory(Provider<LoginController> authProvider, Provider<EventReporter> stateProvider2, Provider<EnvironmentUrls> environmentProvider, Provider<ExperimentsSchema> helperProvider, Provider<ApiConfig2> clientProvider, Provider<ClientCredentials> eventProvider, Provider<Config> dataProvider, Provider<StatefulReporter> reporterProvider, Provider<DomikRouter> loginProvider, Provider<RegRouter> stateProvider, Provider<AuthRouter> uiProvider) {
        this.authProvider = authProvider;
        this.stateProvider2 = stateProvider2;
        this.environmentProvider = environmentProvider;
        this.helperProvider = helperProvider;
        this.clientProvider = clientProvider;
        this.eventProvider = eventProvider;
        this.dataProvider = dataProvider;
        this.reporterProvider = reporterProvider;
        this.loginProvider = loginProvider;
        this.stateProvider = stateProvider;
        this.uiProvider = uiProvider;
    }

    @Override
    public PasswordViewModel get() {
        // Arguments follow the constructor's parameter order exactly. The StatefulReporter and the
        // EventReporter are different types, so swapping them fails at compile time.
        return new PasswordViewModel(this.authProvider.get(), this.stateProvider2.get(), this.environmentProvider.get(), this.helperProvider.get(), this.clientProvider.get(), this.eventProvider.get(), this.dataProvider.get(), this.reporterProvider.get(), this.loginProvider.get(), this.stateProvider.get(), this.uiProvider.get());
    }

    public static PasswordViewModelFactory create(Provider<LoginController> authProvider, Provider<EventReporter> stateProvider2, Provider<EnvironmentUrls> environmentProvider, Provider<ExperimentsSchema> helperProvider, Provider<ApiConfig2> clientProvider, Provider<ClientCredentials> eventProvider, Provider<Config> dataProvider, Provider<StatefulReporter> reporterProvider, Provider<DomikRouter> loginProvider, Provider<RegRouter> stateProvider, Provider<AuthRouter> uiProvider) {
        return new PasswordViewModelFactory(authProvider, stateProvider2, environmentProvider, helperProvider, clientProvider, eventProvider, dataProvider, reporterProvider, loginProvider, stateProvider, uiProvider);
    }
}
