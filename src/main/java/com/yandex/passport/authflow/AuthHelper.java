/*
 * Runs an authorization by login and phone number off the caller's thread and reports the outcome.
 * authorize raises the shared loading flag, schedules authorizeInternal through Task.runAsync and
 * registers the returned handle so clearDisposables can cancel it. A successful result goes to the
 * listener, and any throwable becomes an Action on errorLiveData.
 */
package com.yandex.passport.authflow;

import com.yandex.passport.async.Task;
import com.yandex.passport.internal.di.LoginController;
import com.yandex.passport.ui.shared.DomikErrors;
import com.yandex.passport.domik.result.DomikResult;
import com.yandex.passport.domik.result.RegTrack;

public class AuthHelper extends BaseViewModel {
    public final LoginController authorizer;
    public final DomikErrors errorMapper;
    public final AuthHelperListener callback;

    public AuthHelper(LoginController authorizer,
                      DomikErrors errorMapper,
                      AuthHelperListener callback) {
        this.authorizer = authorizer;
        this.errorMapper = errorMapper;
        this.callback = callback;
    }

    private void authorizeInternal(RegTrack registrationTrack) {
        try {
            // The result comes from the track's environment and track id (its confirmed phone), and the
            // listener is called on the same thread that runs the task.
            DomikResult domikResult = authorizer.authorizePhonish(registrationTrack.getEnvironment(), registrationTrack.getTrackId());
            callback.onAuthSuccess(registrationTrack, domikResult);
        } catch (Throwable e) {
            // Every Throwable is mapped, not only exceptions; the loading flag is lowered only on
            // this path.
            errorLiveData.postValue(errorMapper.toAction(e));
            loadingLiveData.postValue(false);
        }
    }

    public void authorize(RegTrack registrationTrack) {
        loadingLiveData.postValue(true);
        addDisposable(Task.runAsync(() -> {
            authorizeInternal(registrationTrack);
        }));
    }

    public interface AuthHelperListener {
        void onAuthSuccess(RegTrack registrationTrack, DomikResult domikResult);
    }
}
