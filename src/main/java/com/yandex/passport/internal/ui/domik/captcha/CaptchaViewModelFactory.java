/*
 * Dagger factory for CaptchaViewModel. The constructor and create only keep six providers. get()
 * resolves every provider on each call and passes the results to newInstance, which calls the
 * CaptchaViewModel constructor directly. So each get() produces a new view model, and newInstance
 * can build one without any providers.
 */
package com.yandex.passport.internal.ui.domik.captcha;

import com.yandex.passport.analytics.EventReporter;
import com.yandex.passport.analytics.StatefulReporter;
import com.yandex.passport.internal.di.LoginController;
import com.yandex.passport.api.cache.BitmapCache;
import com.yandex.passport.internal.ui.domik.AuthRouter;
import com.yandex.passport.domik.result.DomikRouter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CaptchaViewModelFactory implements Factory<CaptchaViewModel> {
    public final Provider<LoginController> environmentProvider;
    /**
     * Supplies the EventReporter that becomes the view model's errorHandler argument.
     */
    public final Provider<EventReporter> eventReporterProvider;
    public final Provider<BitmapCache> captchaApiProvider;
    public final Provider<DomikRouter> authRouterProvider;
    /**
     * Supplies the AuthRouter that CaptchaResultHandler uses to show TOTP.
     */
    public final Provider<AuthRouter> totpRouterProvider;
    /**
     * Supplies the StatefulReporter, which is the last constructor argument.
     */
    public final Provider<StatefulReporter> errorHandlerProvider;

    public CaptchaViewModelFactory(Provider<LoginController> environmentProvider,
            Provider<EventReporter> eventReporterProvider,
            Provider<BitmapCache> captchaApiProvider,
            Provider<DomikRouter> authRouterProvider,
            Provider<AuthRouter> totpRouterProvider,
            Provider<StatefulReporter> errorHandlerProvider) {
        this.environmentProvider = environmentProvider;
        this.eventReporterProvider = eventReporterProvider;
        this.captchaApiProvider = captchaApiProvider;
        this.authRouterProvider = authRouterProvider;
        this.totpRouterProvider = totpRouterProvider;
        this.errorHandlerProvider = errorHandlerProvider;
    }

    public static CaptchaViewModelFactory create(Provider<LoginController> provider,
            Provider<EventReporter> provider2,
            Provider<BitmapCache> provider3,
            Provider<DomikRouter> provider4,
            Provider<AuthRouter> provider5,
            Provider<StatefulReporter> provider6) {
        return new CaptchaViewModelFactory(provider, provider2, provider3, provider4, provider5,
                provider6);
    }

    /**
     * Argument order mirrors the CaptchaViewModel constructor: LoginController, EventReporter,
     * BitmapCache, DomikRouter, AuthRouter, StatefulReporter. All six types differ, so a
     * misordered call fails to compile.
     */
    public static CaptchaViewModel newInstance(LoginController environment,
            EventReporter eventReporter,
            BitmapCache captchaApi,
            DomikRouter domikRouter,
            AuthRouter totpRouter,
            StatefulReporter statefulReporter) {
        return new CaptchaViewModel(environment, eventReporter, captchaApi, domikRouter, totpRouter,
                statefulReporter);
    }

    @Override
    public CaptchaViewModel get() {
        // Each call asks the providers in constructor-argument order.
        return newInstance(this.environmentProvider.get(), this.eventReporterProvider.get(),
                this.captchaApiProvider.get(),
                this.authRouterProvider.get(), this.totpRouterProvider.get(),
                this.errorHandlerProvider.get());
    }
}
