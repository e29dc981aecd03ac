/*
 * Dagger factory for TotpViewModel with two create overloads: one wraps four providers in a
 * factory, and the other takes resolved values and builds the view model directly. get resolves
 * each provider and delegates to the value overload, so both paths build the view model the same
 * way.
 */
package com.yandex.passport.auth.totp;

import com.yandex.passport.analytics.EventReporter;
import com.yandex.passport.analytics.StatefulReporter;
import com.yandex.passport.internal.di.LoginController;
import com.yandex.passport.domik.result.DomikRouter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TotpViewModelFactory implements Factory<TotpViewModel> {
    public final Provider<LoginController> authClient;
    public final Provider<EventReporter> errorReporter;
    public final Provider<DomikRouter> authRouter;
    public final Provider<StatefulReporter> statefulReporter;

    public TotpViewModelFactory(Provider<LoginController> authClient, Provider<EventReporter> errorReporter, Provider<DomikRouter> authRouter, Provider<StatefulReporter> statefulReporter) {
        this.authClient = authClient;
        this.errorReporter = errorReporter;
        this.authRouter = authRouter;
        this.statefulReporter = statefulReporter;
    }

    @Override
    public final TotpViewModel get() {
        // Overload resolution picks the create method that takes plain values, because the
        // arguments are results of get() and not Provider instances.
        return create(this.authClient.get(),
                this.errorReporter.get(),
                this.authRouter.get(),
                this.statefulReporter.get());
    }

    public static TotpViewModelFactory create(Provider<LoginController> authClient, Provider<EventReporter> errorReporter, Provider<DomikRouter> authRouter, Provider<StatefulReporter> statefulReporter) {
        return new TotpViewModelFactory(authClient, errorReporter, authRouter, statefulReporter);
    }

    /**
     * Can be used without a factory instance when the four dependencies are already at hand.
     */
    public static TotpViewModel create(LoginController authClient, EventReporter errorReporter, DomikRouter authRouter, StatefulReporter statefulReporter) {
        return new TotpViewModel(authClient, errorReporter, authRouter, statefulReporter);
    }
}
