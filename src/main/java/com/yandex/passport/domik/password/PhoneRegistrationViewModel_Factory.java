/*
 * Dagger factory that builds a ChoosePasswordViewModel from three providers. Every get() call asks
 * each provider for a value and constructs a new view model, so this class caches nothing; any
 * reuse of instances depends on what the providers themselves return.
 */
package com.yandex.passport.domik.password;

import com.yandex.passport.analytics.StatefulReporter;
import com.yandex.passport.internal.di.LoginController;
import com.yandex.passport.domik.result.DomikRouter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PhoneRegistrationViewModel_Factory implements Factory<ChoosePasswordViewModel>
{
    public final Provider<LoginController> loginHelperProvider;
    public final Provider<DomikRouter> domikRouterProvider;
    public final Provider<StatefulReporter> statefulReporterProvider;

    public PhoneRegistrationViewModel_Factory(Provider<LoginController> loginHelperProvider, Provider<DomikRouter> domikRouterProvider, Provider<StatefulReporter> statefulReporterProvider)
    {
        this.loginHelperProvider = loginHelperProvider;
        this.domikRouterProvider = domikRouterProvider;
        this.statefulReporterProvider = statefulReporterProvider;
    }

    @Override
    public ChoosePasswordViewModel get()
    {
        // Provider values go to the constructor in its order: login helper, router, reporter.
        return new ChoosePasswordViewModel(loginHelperProvider.get(), domikRouterProvider.get(), statefulReporterProvider.get());
    }

    /**
     * Only wraps the providers; nothing is resolved until get() is called.
     */
    public static PhoneRegistrationViewModel_Factory create(Provider<LoginController> loginHelperProvider, Provider<DomikRouter> domikRouterProvider, Provider<StatefulReporter> statefulReporterProvider)
    {
        return new PhoneRegistrationViewModel_Factory(loginHelperProvider, domikRouterProvider, statefulReporterProvider);
    }
}
