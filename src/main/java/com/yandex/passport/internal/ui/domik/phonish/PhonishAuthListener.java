/*
 * Listener that PhonishAuthInteractor hands to its AuthHelper. On a successful authorization it
 * logs entry and exit, reports the successPhonishAuth event, and passes the track and result to
 * the DomikRouter to finish the flow.
 */
package com.yandex.passport.internal.ui.domik.phonish;

import androidx.annotation.NonNull;

import com.yandex.passport.internal.Logger;
import com.yandex.passport.analytics.EventReporter;
import com.yandex.passport.analytics.PassportEvents;
import com.yandex.passport.analytics.StatefulReporter;
import com.yandex.passport.authflow.AuthHelper;
import com.yandex.passport.domik.result.DomikResult;
import com.yandex.passport.domik.result.DomikRouter;
import com.yandex.passport.domik.result.RegTrack;

public class PhonishAuthListener implements AuthHelper.AuthHelperListener {
    public final PhonishAuthInteractor interactor;
    public final EventReporter logger;
    public final DomikRouter domikRouter;
    public final StatefulReporter statefulReporter;

    public PhonishAuthListener(final PhonishAuthInteractor interactor,
                               final EventReporter logger,
                               final StatefulReporter statefulReporter,
                               final DomikRouter domikRouter) {
        this.interactor = interactor;
        this.logger = logger;
        this.statefulReporter = statefulReporter;
        this.domikRouter = domikRouter;
    }

    @Override
    public void onAuthSuccess(@NonNull RegTrack regTrack, @NonNull DomikResult domikResult) {
        // The start and end log lines bracket the report and the routing; a start line without a
        // matching end line means one of those steps threw.
        Logger.log("onSuccessPhonishAuth:start");
        // Reported before routing, so the event is already recorded even if finishPhonishAuth
        // throws.
        statefulReporter.reportEvent(PassportEvents.UsernameEvent.successPhonishAuth);
        domikRouter.finishPhonishAuth(regTrack, domikResult);
        Logger.log("onSuccessPhonishAuth:end");
    }
}
