/*
 * Registers a new account from a registration track on a background task and forwards the
 * resulting DomikResult to the listener. register raises loading and schedules doRegister.
 * doRegister passes the controller the track's environment, track id, login, password, first and
 * last names. Failures go through processError, which
 * lowers loading and publishes the mapped Action.
 */
package com.yandex.passport.authflow;

import com.yandex.passport.async.Task;
import com.yandex.passport.internal.di.LoginController;
import com.yandex.passport.ui.shared.DomikErrors;
import com.yandex.passport.domik.result.DomikResult;
import com.yandex.passport.domik.result.RegTrack;

public class RegistrationUseCase extends BaseViewModel {


    public final LoginController registrator;
    public final DomikErrors errorMapper;
    public final RegistrationListener callback;

    public RegistrationUseCase(LoginController regRepo, DomikErrors errorMapper, RegistrationListener callback) {
        this.registrator = regRepo;
        this.errorMapper = errorMapper;
        this.callback = callback;
    }

    private void doRegister(RegTrack registrationTrack) {
        try {
            DomikResult domikResult = registrator.register(registrationTrack.getEnvironment()
                    , registrationTrack.requireTrackId()
                    , registrationTrack.getLogin()
                    , registrationTrack.getPassword()
                    , registrationTrack.getFirstName()
                    , registrationTrack.getLastName());

            callback.onAuthSuccess(registrationTrack, domikResult);
        } catch (Exception e) {
            // Only Exception is caught here, so a thrown Error does not reach errorLiveData or
            // lower the loading flag.
            processError(e);
        }

    }

    public void register(RegTrack registrationTrack) {
        loadingLiveData.postValue(true);
        addDisposable(Task.runAsync(() -> {
            doRegister(registrationTrack);
        }));
    }


    /**
     * Shared by every failure in doRegister: the flag goes false first, then the Action from
     * errorMapper is posted.
     */
    private void processError(Exception e) {
        loadingLiveData.postValue(false);
        errorLiveData.postValue(errorMapper.toAction(e));
    }


    public interface RegistrationListener {
        void onAuthSuccess(RegTrack registrationTrack, DomikResult domikResult);
    }
}
