/*
 * Receives the outcomes of a captcha-backed password login and turns each one into routing,
 * analytics or view-model state. On success or a TOTP request it reports to statsReporter and
 * routes onward. On an error it posts the error to the view model and reports it. When a captcha
 * is demanded it posts the new URL to captchaAnswer, which CaptchaFragment observes to download
 * the image.
 */
package com.yandex.passport.internal.ui.domik.captcha;

import com.yandex.passport.analytics.EventReporter;
import com.yandex.passport.analytics.PassportEvents;
import com.yandex.passport.analytics.StatefulReporter;
import com.yandex.passport.authflow.PasswordAuthViewModel;
import com.yandex.passport.ui.shared.Action;
import com.yandex.passport.internal.ui.domik.AuthRouter;
import com.yandex.passport.domik.result.AuthTrack;
import com.yandex.passport.domik.result.DomikResult;
import com.yandex.passport.domik.result.DomikRouter;

public class CaptchaResultHandler implements PasswordAuthViewModel.AuthCallbacks {

    public final CaptchaViewModel viewModel;
    public final StatefulReporter statsReporter;
    public final DomikRouter authRouter;
    public final AuthRouter totpRouter;
    public final EventReporter errorHandler;

    public CaptchaResultHandler(CaptchaViewModel viewModel,
            StatefulReporter statsReporter,
            DomikRouter authRouter,
            AuthRouter totpRouter,
            EventReporter errorHandler) {
        this.viewModel = viewModel;
        this.statsReporter = statsReporter;
        this.authRouter = authRouter;
        this.totpRouter = totpRouter;
        this.errorHandler = errorHandler;
    }

    @Override
    public void onAuthorized(AuthTrack authTrack, DomikResult domikResult) {
        statsReporter.reportTotpEvent(PassportEvents.TotpEvent.authSuccess);
        authRouter.finishAuthTrack(authTrack, domikResult);
    }

    @Override
    public void onCaptchaRequired(AuthTrack authTrack, String captchaUrl, boolean refreshed) {
        // When refreshed is false, a "captcha.required" error is posted first, so the fragment
        // clears the answer and shows a field error; a refreshed captcha only swaps the image.
        if (!refreshed) {
            viewModel.getError().postValue(new Action("captcha.required"));
        }
        viewModel.captchaAnswer.postValue(captchaUrl);
    }

    @Override
    public void onSecureError(AuthTrack authTrack) {
        statsReporter.reportTotpEvent(PassportEvents.TotpEvent.totpRequired);
        totpRouter.showTotp(authTrack);
    }

    @Override
    public void onError(AuthTrack track, Action error) {
        // postValue lets these callbacks run off the main thread, and LiveData delivers the value
        // on the main thread later.
        viewModel.getError().postValue(error);
        errorHandler.reportError(error.getException());
    }
}
