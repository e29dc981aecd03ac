/*
 * Dagger factory that builds a new SocialRegNameViewModel on each get call. It takes one value
 * from each of its three providers, in the order the view model constructor expects. The static
 * create method is an alias for the constructor, used by generated component code, and resolves
 * nothing.
 */
package com.yandex.passport.a.t.i.x.handlers;

import com.yandex.passport.analytics.StatefulReporter;
import com.yandex.passport.internal.network.backend.EnvironmentUrls;
import com.yandex.passport.internal.ui.social.SocialRegRouter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SocialRegNameViewModelFactory implements Factory<SocialRegNameViewModel> {
    public final Provider<EnvironmentUrls> clientChooser;
    public final Provider<SocialRegRouter> socialRegRouter;
    public final Provider<StatefulReporter> statefulReporter;

    public SocialRegNameViewModelFactory(Provider<EnvironmentUrls> clientChooser, Provider<SocialRegRouter> socialRegRouter, Provider<StatefulReporter> statefulReporter) {
        this.clientChooser = clientChooser;
        this.socialRegRouter = socialRegRouter;
        this.statefulReporter = statefulReporter;
    }

    @Override
    public final SocialRegNameViewModel get() {
        // Providers are resolved at call time rather than when the factory is built, so each view
        // model receives whatever the bindings supply at that moment.
        return new SocialRegNameViewModel(this.clientChooser.get(),
                this.socialRegRouter.get(),
                this.statefulReporter.get());
    }

    public static SocialRegNameViewModelFactory create(Provider<EnvironmentUrls> clientChooser, Provider<SocialRegRouter> socialRegRouter, Provider<StatefulReporter> statefulReporter) {
        return new SocialRegNameViewModelFactory(clientChooser, socialRegRouter, statefulReporter);
    }
}
