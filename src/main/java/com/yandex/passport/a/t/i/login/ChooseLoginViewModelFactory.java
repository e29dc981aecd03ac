/*
 * Dagger factory for ChooseLoginViewModel. It keeps providers for EnvironmentUrls, RegRouter
 * and StatefulReporter. On every get() it resolves all three and builds a new view model with them
 * in that order.
 */
package com.yandex.passport.a.t.i.login;

import com.yandex.passport.analytics.StatefulReporter;
import com.yandex.passport.internal.network.backend.EnvironmentUrls;
import com.yandex.passport.internal.ui.domik.RegRouter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChooseLoginViewModelFactory implements Factory<ChooseLoginViewModel> {
    public final Provider<EnvironmentUrls> repositoryProvider;
    public final Provider<RegRouter> routerProvider;
    public final Provider<StatefulReporter> statsReporterProvider;

    public ChooseLoginViewModelFactory(Provider<EnvironmentUrls> repositoryProvider, Provider<RegRouter> routerProvider, Provider<StatefulReporter> statsReporterProvider) {
        this.repositoryProvider = repositoryProvider;
        this.routerProvider = routerProvider;
        this.statsReporterProvider = statsReporterProvider;
    }

    /**
     * Static entry point equal to the constructor; no provider is resolved until get().
     */
    public static ChooseLoginViewModelFactory create(Provider<EnvironmentUrls> repositoryProvider, Provider<RegRouter> routerProvider, Provider<StatefulReporter> statsReporterProvider) {
        return new ChooseLoginViewModelFactory(repositoryProvider, routerProvider, statsReporterProvider);
    }

    @Override
    public ChooseLoginViewModel get() {
        // Argument order must match the ChooseLoginViewModel constructor; the three types differ,
        // so a swap fails to compile.
        return new ChooseLoginViewModel(this.repositoryProvider.get(), this.routerProvider.get(), this.statsReporterProvider.get());
    }
}
