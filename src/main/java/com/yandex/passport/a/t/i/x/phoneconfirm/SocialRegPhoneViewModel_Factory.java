/*
 * Dagger factory for SocialRegPhoneConfirmViewModel that keeps four providers. On each get() it
 * resolves them into a new instance, in the order the view model's constructor takes them. The
 * static create() only wraps the given providers and resolves nothing.
 */
package com.yandex.passport.a.t.i.x.phoneconfirm;

import com.yandex.passport.internal.ApiConfig2;
import com.yandex.passport.analytics.StatefulReporter;
import com.yandex.passport.internal.network.backend.EnvironmentUrls;
import com.yandex.passport.internal.ui.social.SocialRegRouter;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * A creator of {@link SocialRegPhoneConfirmViewModel} instances.
 */
public final class SocialRegPhoneViewModel_Factory implements Factory<SocialRegPhoneConfirmViewModel> {

    public final Provider<EnvironmentUrls> clientChooserProvider;

    /**
     * Supplies the ApiConfig2 that is passed to the view model as its second argument.
     */
    public final Provider<ApiConfig2> phoneRouterProvider;

    public final Provider<SocialRegRouter> socialRegRouterProvider;

    public final Provider<StatefulReporter> statefulReporterProvider;

    /**
     * Stores the providers without calling them, so building the factory does not touch the
     * dependencies.
     */
    public SocialRegPhoneViewModel_Factory(
            Provider<EnvironmentUrls> clientChooserProvider,
            Provider<ApiConfig2> phoneRouterProvider,
            Provider<SocialRegRouter> socialRegRouterProvider,
            Provider<StatefulReporter> statefulReporterProvider
    ) {
        this.clientChooserProvider = clientChooserProvider;
        this.phoneRouterProvider = phoneRouterProvider;
        this.socialRegRouterProvider = socialRegRouterProvider;
        this.statefulReporterProvider = statefulReporterProvider;
    }

    @Override
    public SocialRegPhoneConfirmViewModel get() {
        // Each call resolves all four providers again and returns a new view model; whether
        // dependencies are shared is up to each provider.
        return new SocialRegPhoneConfirmViewModel(
                clientChooserProvider.get(),
                phoneRouterProvider.get(),
                socialRegRouterProvider.get(),
                statefulReporterProvider.get()
        );
    }

    /**
     * Equivalent to calling the constructor with the same four providers.
     */
    public static SocialRegPhoneViewModel_Factory create(
            Provider<EnvironmentUrls> clientChooserProvider,
            Provider<ApiConfig2> phoneRouterProvider,
            Provider<SocialRegRouter> socialRegRouterProvider,
            Provider<StatefulReporter> statefulReporterProvider
    ) {
        return
                new SocialRegPhoneViewModel_Factory(
                        clientChooserProvider,
                        phoneRouterProvider,
                        socialRegRouterProvider,
                        statefulReporterProvider
                );
    }
}
