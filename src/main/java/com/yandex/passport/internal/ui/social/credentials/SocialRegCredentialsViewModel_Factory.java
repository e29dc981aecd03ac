/*
 * Dagger factory for SocialRegCredentialsViewModel that stores four providers. get() resolves each
 * provider and passes the values to the static newInstance, which calls the constructor. create()
 * builds a factory from providers. newInstance can also be called directly with ready dependencies
 * to build a view model without providers.
 */
package com.yandex.passport.internal.ui.social.credentials;

import com.yandex.passport.analytics.StatefulReporter;
import com.yandex.passport.internal.di.LoginController;
import com.yandex.passport.internal.network.backend.EnvironmentUrls;
import com.yandex.passport.internal.ui.social.SocialRegRouter;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * A creator of {@link SocialRegCredentialsViewModel} instances.
 */
public final class SocialRegCredentialsViewModel_Factory implements Factory<SocialRegCredentialsViewModel> {
    /**
     * Providers are kept in the same order as the view model's constructor parameters.
     */
    public final Provider<EnvironmentUrls> clientChooserProvider;

    public final Provider<LoginController> loginHelperProvider;

    public final Provider<SocialRegRouter> socialRegRouterProvider;

    public final Provider<StatefulReporter> statefulReporterProvider;

    public SocialRegCredentialsViewModel_Factory(
            Provider<EnvironmentUrls> clientChooserProvider,
            Provider<LoginController> loginHelperProvider,
            Provider<SocialRegRouter> socialRegRouterProvider,
            Provider<StatefulReporter> statefulReporterProvider
    ) {
        this.clientChooserProvider = clientChooserProvider;
        this.loginHelperProvider = loginHelperProvider;
        this.socialRegRouterProvider = socialRegRouterProvider;
        this.statefulReporterProvider = statefulReporterProvider;
    }

    @Override
    public SocialRegCredentialsViewModel get() {
        // Each call resolves all four providers anew and returns a separate view model; any
        // sharing comes from the providers themselves.
        return newInstance(
                clientChooserProvider.get(),
                loginHelperProvider.get(),
                socialRegRouterProvider.get(),
                statefulReporterProvider.get()
        );
    }

    /**
     * Only wraps the providers, and none of them is queried until get() runs.
     */
    public static SocialRegCredentialsViewModel_Factory create(
            Provider<EnvironmentUrls> clientChooserProvider,
            Provider<LoginController> loginHelperProvider,
            Provider<SocialRegRouter> socialRegRouterProvider,
            Provider<StatefulReporter> statefulReporterProvider
    ) {
        return new SocialRegCredentialsViewModel_Factory(
                clientChooserProvider,
                loginHelperProvider,
                socialRegRouterProvider,
                statefulReporterProvider
        );
    }

    /**
     * Takes resolved dependencies in constructor order: EnvironmentUrls first and LoginController
     * second, the reverse of SocialRegViewModel's constructor.
     */
    public static SocialRegCredentialsViewModel newInstance(
            EnvironmentUrls clientChooser,
            LoginController loginHelper,
            SocialRegRouter socialRegRouter,
            StatefulReporter statefulReporter
    ) {
        return new SocialRegCredentialsViewModel(clientChooser, loginHelper, socialRegRouter, statefulReporter);
    }
}
