/*
 * Listener that turns the results of TOTP authorization into side effects. On success it reports
 * an auth-success event, then asks the domik router to finish the track with the result. On error
 * it posts the action to the view model's error holder and reports the action's exception.
 */
package com.yandex.passport.auth.totp;

import com.yandex.passport.analytics.EventReporter;
import com.yandex.passport.analytics.PassportEvents;
import com.yandex.passport.analytics.StatefulReporter;
import com.yandex.passport.authflow.AuthController;
import com.yandex.passport.ui.shared.Action;
import com.yandex.passport.domik.result.AuthTrack;
import com.yandex.passport.domik.result.DomikResult;
import com.yandex.passport.domik.result.DomikRouter;

public class AuthCallbacks implements AuthController.AuthListener {
    public AuthCallbacks(TotpViewModel viewModel, StatefulReporter statefulReporter, DomikRouter authRouter, EventReporter errorReporter) {
        this.viewModel = viewModel;
        this.statefulReporter = statefulReporter;
        this.authRouter = authRouter;
        this.errorReporter = errorReporter;
    }

    public final TotpViewModel viewModel;

    public final StatefulReporter statefulReporter;

    public final DomikRouter authRouter;

    public final EventReporter errorReporter;

    @Override
    public void onAuthorized(AuthTrack authTrack, DomikResult domikResult) {
        statefulReporter.reportEvent(PassportEvents.AuthSuccessEvent.authSuccess);
        // The success event is reported before the router is called, so it is recorded even if
        // finishing the track moves the user off this screen.
        authRouter.finishAuthTrack(authTrack, domikResult);
    }

    @Override
    public void onError(AuthTrack authTrack, Action action) {
        // postValue is used instead of setValue, so the error reaches observers on the main thread
        // even when this callback runs on another thread.
        viewModel.getError().postValue(action);
        errorReporter.reportError(action.getException());
    }
}
