/*
 * Authorizes with a one-time TOTP code. authorize raises loading and builds a Task from a callable
 * that calls authorizeByTotp with the track's environment, track id, the code and a null last
 * argument. It runs that Task asynchronously, attaches success and failure handlers through
 * subscribe and registers the handle for cancellation. Success goes to onAuthorized, and failure
 * goes through processTotpError.
 */
package com.yandex.passport.authflow;

import com.yandex.passport.internal.Logger;
import com.yandex.passport.async.Task;
import com.yandex.passport.internal.di.LoginController;
import com.yandex.passport.network.errors.TokenResult;
import com.yandex.passport.ui.shared.Action;
import com.yandex.passport.ui.shared.DomikErrors;
import com.yandex.passport.domik.result.AuthTrack;
import com.yandex.passport.domik.result.DomikResult;

public class AuthController extends BaseViewModel {
    public final LoginController authorizer;
    public final DomikErrors errorMapper;
    public final AuthListener callback;

    public AuthController(LoginController authorizer, DomikErrors errorMapper, AuthListener callback) {
        this.authorizer = authorizer;
        this.errorMapper = errorMapper;
        this.callback = callback;
    }

    private DomikResult doAuthorize(AuthTrack authTrack, String code) throws Exception {
        return authorizer.authorizeByTotp(authTrack.getEnvironment(), authTrack.getTrackId(), code, (String) null);
    }


    public void authorize(AuthTrack authTrack, String code) {
        loadingLiveData.postValue(true);
        addDisposable(Task.fromCallable(() -> doAuthorize(authTrack, code))
                .async()
                .subscribe(t -> onSuccess(authTrack, t),
                        e -> onFailure(authTrack, e)));
    }

    private void processTotpError(AuthTrack authTrack, Throwable throwable) {
        Action action;

        // A TokenResult becomes a fixed captcha-required Action carrying the throwable, bypassing
        // errorMapper; every other throwable is mapped by errorMapper.
        if (throwable instanceof TokenResult) {
            action = new Action("fake.rfc_otp.captcha.required", throwable);
        } else {
            action = errorMapper.exceptionToErrorCode(throwable);
        }
        Logger.logError("processTotpError", throwable);
        // Loading is lowered only on failure; onSuccess passes the result on without touching the
        // flag.
        loadingLiveData.postValue(false);
        callback.onError(authTrack, action);
    }


    private void onSuccess(AuthTrack authTrack, DomikResult t) {
        callback.onAuthorized(authTrack, t);
    }


    private void onFailure(AuthTrack authTrack, Throwable e) {
        processTotpError(authTrack, e);
    }

    public interface AuthListener {
        void onAuthorized(AuthTrack authTrack, DomikResult result);

        void onError(AuthTrack authTrack, Action vm);
    }
}
