/*
 * View model for the social registration name screen. It owns one AuthInteractor registered with
 * the base view model, and that interactor reports its outcomes to a LoginSkipHandler built from
 * the reporter and the social registration router.
 */
package com.yandex.passport.a.t.i.x.handlers;

import com.yandex.passport.analytics.StatefulReporter;
import com.yandex.passport.authflow.AuthInteractor;
import com.yandex.passport.internal.network.backend.EnvironmentUrls;
import com.yandex.passport.internal.ui.base2.BaseViewModel;
import com.yandex.passport.internal.ui.domik.social.handlers.LoginSkipHandler;
import com.yandex.passport.internal.ui.social.SocialRegRouter;

import javax.inject.Inject;

public final class SocialRegNameViewModel extends BaseViewModel {
    public final AuthInteractor authInteractor;

    @Inject
    public SocialRegNameViewModel(EnvironmentUrls clientChooser, SocialRegRouter socialRegRouter, StatefulReporter statefulReporter) {
        super();
        authInteractor = registerInteraction(new AuthInteractor(clientChooser, errorMapper, new LoginSkipHandler(statefulReporter, socialRegRouter)));
    }

    public final AuthInteractor getAuthInteractor() {
        return this.authInteractor;
    }
}
