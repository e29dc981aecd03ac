/*
 * Dagger factory for PhoneConfirmedProcessor, the view model of the SMS-code step. It holds four
 * providers and builds a new processor from freshly resolved values on each get(). Unlike the
 * phone-step factory, the router provider comes second and ApiConfig2 comes third, matching this
 * constructor's order.
 */
package com.yandex.passport.a.t.i.x.phoneconfirmprocess;

import com.yandex.passport.internal.ApiConfig2;
import com.yandex.passport.analytics.StatefulReporter;
import com.yandex.passport.internal.network.backend.EnvironmentUrls;
import com.yandex.passport.internal.ui.social.SocialRegRouter;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * A creator of {@link PhoneConfirmedProcessor} instances.
 */
public final class SocialRegSmsCodeViewModel_Factory implements Factory<PhoneConfirmedProcessor> {
    public final Provider<EnvironmentUrls> clientChooserProvider;

    public final Provider<SocialRegRouter> socialRegRouterProvider;

    /**
     * Passed third to PhoneConfirmedProcessor; the parameter types all differ, so a wrong order
     * fails to compile.
     */
    public final Provider<ApiConfig2> phoneRouterProvider;
    public final Provider<StatefulReporter> statefulReporterProvider;

    public SocialRegSmsCodeViewModel_Factory(
            Provider<EnvironmentUrls> clientChooserProvider,
            Provider<SocialRegRouter> socialRegRouterProvider,
            Provider<ApiConfig2> phoneRouterProvider,
            Provider<StatefulReporter> statefulReporterProvider
    ) {
        this.clientChooserProvider = clientChooserProvider;
        this.socialRegRouterProvider = socialRegRouterProvider;
        this.phoneRouterProvider = phoneRouterProvider;
        this.statefulReporterProvider = statefulReporterProvider;
    }

    @Override
    public PhoneConfirmedProcessor get() {
        // Each call queries every provider again, so repeated get() calls return distinct
        // processors.
        return new PhoneConfirmedProcessor(
                clientChooserProvider.get(),
                socialRegRouterProvider.get(),
                phoneRouterProvider.get(),
                statefulReporterProvider.get()
        );
    }

    /**
     * Wraps the providers without resolving them, keeping the constructor's order: router second,
     * ApiConfig2 third.
     */
    public static SocialRegSmsCodeViewModel_Factory create(
            Provider<EnvironmentUrls> clientChooserProvider,
            Provider<SocialRegRouter> socialRegRouterProvider,
            Provider<ApiConfig2> phoneRouterProvider,
            Provider<StatefulReporter> statefulReporterProvider
    ) {
        return new SocialRegSmsCodeViewModel_Factory(
                clientChooserProvider,
                socialRegRouterProvider,
                phoneRouterProvider,
                statefulReporterProvider
        );
    }
}
