/*
 * Interactor that decides, once a RegTrack arrives, whether to authorize it right away or send it
 * on to username selection. The constructor passes URLs and config to DomikInteractorBase, then
 * builds a PhonishAuthListener holding this interactor, the event reporter, the stateful reporter
 * and the DomikRouter. It wraps that listener, the login controller and getErrors() in an
 * AuthHelper registered through registerInteraction. Two routers are injected: the DomikRouter
 * goes only to the listener, while the RegRouter is kept in the domikRouter field that onTrack
 * uses.
 */
package com.yandex.passport.internal.ui.domik.phonish;

import androidx.annotation.NonNull;

import com.yandex.passport.internal.ApiConfig2;
import com.yandex.passport.internal.LoginProperties;
import com.yandex.passport.analytics.EventReporter;
import com.yandex.passport.analytics.PassportEvents;
import com.yandex.passport.analytics.StatefulReporter;
import com.yandex.passport.authflow.AuthHelper;
import com.yandex.passport.internal.di.LoginController;
import com.yandex.passport.internal.network.backend.EnvironmentUrls;
import com.yandex.passport.domik.result.DomikRouter;
import com.yandex.passport.internal.ui.domik.RegRouter;
import com.yandex.passport.domik.result.RegTrack;
import com.yandex.passport.domik.registration.DomikInteractorBase;

import javax.inject.Inject;

public class PhonishAuthInteractor extends DomikInteractorBase<RegTrack> {

    public final StatefulReporter statefulReporter;
    public final AuthHelper phonishAuthHelper;
    /**
     * Holds the injected RegRouter, passed in as domikRouter2, and not the DomikRouter constructor
     * argument.
     */
    public final RegRouter domikRouter;

    @Inject
    public PhonishAuthInteractor(@NonNull final LoginController loginController,
                                 @NonNull final EventReporter logger,
                                 @NonNull final EnvironmentUrls environmentUrls,
                                 @NonNull final DomikRouter domikRouter,
                                 @NonNull final RegRouter domikRouter2,
                                 @NonNull final StatefulReporter statefulReporter,
                                 @NonNull final ApiConfig2 apiConfig) {
        super(environmentUrls, apiConfig);
        this.domikRouter = domikRouter2;
        this.statefulReporter = statefulReporter;

        final PhonishAuthListener authListener = new PhonishAuthListener(this, logger, statefulReporter, domikRouter);
        // The helper is built after the listener because it takes that listener as its callback
        // target.
        phonishAuthHelper = registerInteraction(new AuthHelper(loginController, getErrors(), authListener));
    }

    @Override
    public void onTrack(@NonNull RegTrack regTrack) {
        final LoginProperties loginProperties = regTrack.getProperties();

        // Phonish-only flows are authorized right away, the rest go on to pick a username.
        if (regTrack.isPhonish() || loginProperties.getFilter().getOnlyPhonish()) {
            // Example: a track that is not phonish but whose filter sets onlyPhonish still takes
            // this branch.
            phonishAuthHelper.authorize(regTrack);
        } else {
            // The username event is reported before the track is posted to the RegRouter.
            statefulReporter.reportEvent(PassportEvents.UsernameEvent.username);
            domikRouter.postNeophonishTrack(regTrack, true);
        }
    }
}
