/*
 * Dagger factory that produces a SocialRegStartViewModel from six providers: environment URLs,
 * ApiConfig2, social registration routing, event and stateful reporting, and the domik router. The
 * constructor and the static create method store the providers unchanged. The providers are
 * resolved only inside get, which builds a new view model on every call.
 */
package com.yandex.passport.a.t.i.x.start;

import com.yandex.passport.internal.ApiConfig2;
import com.yandex.passport.analytics.EventReporter;
import com.yandex.passport.analytics.StatefulReporter;
import com.yandex.passport.internal.network.backend.EnvironmentUrls;
import com.yandex.passport.domik.result.DomikRouter;
import com.yandex.passport.internal.ui.social.SocialRegRouter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SocialRegInteractorFactory implements Factory<SocialRegStartViewModel> {
    public final Provider<EnvironmentUrls> clientChooser;
    public final Provider<ApiConfig2> userRepository;
    public final Provider<SocialRegRouter> socialRegRouter;
    public final Provider<EventReporter> errorReporter;
    public final Provider<StatefulReporter> statefulReporter;
    public final Provider<DomikRouter> authRouter;

    public SocialRegInteractorFactory(Provider<EnvironmentUrls> clientChooser, Provider<ApiConfig2> userRepository, Provider<SocialRegRouter> socialRegRouter, Provider<EventReporter> errorReporter, Provider<StatefulReporter> statefulReporter, Provider<DomikRouter> authRouter) {
        this.clientChooser = clientChooser;
        this.userRepository = userRepository;
        this.socialRegRouter = socialRegRouter;
        this.errorReporter = errorReporter;
        this.statefulReporter = statefulReporter;
        this.authRouter = authRouter;
    }

    @Override
    public final SocialRegStartViewModel get() {
        // The six values are passed by position. All provider types here are distinct, so an
        // ordering mistake against the SocialRegStartViewModel constructor fails to compile rather
        // than wiring the wrong object.
        return new SocialRegStartViewModel(this.clientChooser.get(),
                this.userRepository.get(),
                this.socialRegRouter.get(),
                this.errorReporter.get(),
                this.statefulReporter.get(),
                this.authRouter.get());
    }

    /**
     * Static counterpart of the constructor; it creates the factory without resolving any provider
     * or building a view model.
     */
    public static SocialRegInteractorFactory create(Provider<EnvironmentUrls> clientChooser, Provider<ApiConfig2> userRepository, Provider<SocialRegRouter> socialRegRouter, Provider<EventReporter> errorReporter, Provider<StatefulReporter> statefulReporter, Provider<DomikRouter> authRouter) {
        return new SocialRegInteractorFactory(clientChooser, userRepository, socialRegRouter, errorReporter, statefulReporter, authRouter);
    }
}
