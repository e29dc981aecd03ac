/*
 * Authorizes with login and password, optionally with a captcha answer, on a background task.
 * authorize raises loading and schedules doAuthorize, which sends the password step
 * (loginWithMailishCode) with the track's environment, track id, password and analytics source. Success goes to onAuthorized, and failures
 * are sorted by type into captcha, secure-error or generic error callbacks.
 */
package com.yandex.passport.authflow;

import com.yandex.passport.internal.Logger;
import com.yandex.passport.async.Task;
import com.yandex.passport.internal.di.LoginController;
import com.yandex.passport.network.errors.ErrorResult;
import com.yandex.passport.network.errors.TokenResult;
import com.yandex.passport.ui.shared.Action;
import com.yandex.passport.ui.shared.DomikErrors;
import com.yandex.passport.domik.result.AuthTrack;
import com.yandex.passport.domik.result.DomikResult;

public class PasswordAuthViewModel extends BaseViewModel {
    public final LoginController authorizer;
    public final AuthCallbacks callback;
    public final DomikErrors errorMapper;

    public interface AuthCallbacks {
        void onAuthorized(AuthTrack authTrack, DomikResult domikResult);

        void onCaptchaRequired(AuthTrack authTrack, String captchaUrl, boolean primaryAuth);

        void onError(AuthTrack authTrack, Action action);

        void onSecureError(AuthTrack authTrack);
    }

    public PasswordAuthViewModel(LoginController authoriser, DomikErrors errorMapper, AuthCallbacks callback) {
        this.authorizer = authoriser;
        this.errorMapper = errorMapper;
        this.callback = callback;
    }

    private void doAuthorize(AuthTrack authTrack, String captchaAnswer, boolean primaryAuth) {
        try {
            final DomikResult s = authorizer.loginWithMailishCode(authTrack.getEnvironment(),
                    authTrack.getTrackId(), authTrack.getPassword(), captchaAnswer, authTrack.getCalculatedAnalyticalFrom());
            callback.onAuthorized(authTrack, s);
        } catch (Exception e) {
            processAuthorizeByPasswordError(authTrack, e, primaryAuth);
        }
    }

    /**
     * The single-argument form is a first attempt: it sends no captcha answer and sets primaryAuth
     * to false.
     */
    public void authorize(AuthTrack authTrack) {
        authorize(authTrack, (String) null, false);
    }

    /**
     * primaryAuth is not part of the request; it is only carried through to onCaptchaRequired.
     */
    public void authorize(AuthTrack authTrack, String captchaAnswer, boolean primaryAuth) {
        loadingLiveData.postValue(true);
        addDisposable(Task.runAsync(() -> {
            doAuthorize(authTrack, captchaAnswer, primaryAuth);
        }));
    }


    /**
     * Loading is lowered for every failure, and the checks run in order. A TokenResult means a
     * captcha is required, and its access token is forwarded as the captcha URL. An ErrorResult
     * goes to onSecureError, and anything else gets the mapped Action.
     */
    private void processAuthorizeByPasswordError(AuthTrack authTrack, Throwable throwable, boolean primaryAuth) {
        Logger.logError("processAuthorizeByPasswordError", throwable);
        loadingLiveData.postValue(false);

        final Action action = errorMapper.exceptionToErrorCode(throwable);

        if (throwable instanceof TokenResult) {
            TokenResult needCaptchaResult = (TokenResult) throwable;
            callback.onCaptchaRequired(authTrack, needCaptchaResult.getAccessToken(), primaryAuth);
        } else if (throwable instanceof ErrorResult) {
            callback.onSecureError(authTrack);
        } else {
            callback.onError(authTrack, action);
        }
    }


}
