/*
 * Dagger factory for SocialRegViewModel that holds one provider for each constructor dependency.
 * Each get() asks every provider for a value and builds a new view model from those values.
 * create() is the static entry point; it wraps four providers in a factory without resolving any
 * of them.
 */
package com.yandex.passport.a.t.i.x.choosepassword;

import com.yandex.passport.analytics.StatefulReporter;
import com.yandex.passport.internal.di.LoginController;
import com.yandex.passport.internal.network.backend.EnvironmentUrls;
import com.yandex.passport.internal.ui.social.SocialRegRouter;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * A creator of {@link SocialRegViewModel} instances.
 */
public final class SocialRegViewModel_Factory implements Factory<SocialRegViewModel> {

    /**
     * Providers are stored unresolved, and nothing is fetched until get() runs.
     */
    public final Provider<LoginController> loginHelperProvider;

    public final Provider<EnvironmentUrls> clientChooserProvider;

    public final Provider<SocialRegRouter> socialRegRouterProvider;

    public final Provider<StatefulReporter> statefulReporterProvider;

    public SocialRegViewModel_Factory(
            Provider<LoginController> loginHelperProvider,
            Provider<EnvironmentUrls> clientChooserProvider,
            Provider<SocialRegRouter> socialRegRouterProvider,
            Provider<StatefulReporter> statefulReporterProvider
    ) {
        this.loginHelperProvider = loginHelperProvider;
        this.clientChooserProvider = clientChooserProvider;
        this.socialRegRouterProvider = socialRegRouterProvider;
        this.statefulReporterProvider = statefulReporterProvider;
    }

    @Override
    public SocialRegViewModel get() {
        // Providers are queried in constructor order on every call, so each get() returns a fresh
        // view model. Whether the dependencies themselves are shared depends on the scoping of
        // each provider.
        return new SocialRegViewModel(
                loginHelperProvider.get(),
                clientChooserProvider.get(),
                socialRegRouterProvider.get(),
                statefulReporterProvider.get()
        );
    }

    /**
     * Only stores the providers, so calling create twice gives two independent factories.
     */
    public static SocialRegViewModel_Factory create(
            Provider<LoginController> loginHelperProvider,
            Provider<EnvironmentUrls> clientChooserProvider,
            Provider<SocialRegRouter> socialRegRouterProvider,
            Provider<StatefulReporter> statefulReporterProvider
    ) {
        return new SocialRegViewModel_Factory(
                loginHelperProvider,
                clientChooserProvider,
                socialRegRouterProvider,
                statefulReporterProvider
        );
    }
}
