/*
 * Drives registration for the password step through a RegisterLiteViewModel registered on this
 * view model. On success it reports regSuccess and passes the track and result to
 * RegistrationRequirementsChecker. On failure it maps the exception to an error code posted on
 * trackLiveData.
 */
package com.yandex.passport.a.t.i.fragments.login

import com.yandex.passport.analytics.PassportEvents
import com.yandex.passport.analytics.StatefulReporter
import com.yandex.passport.authflow.RegisterLiteViewModel
import com.yandex.passport.internal.di.LoginController
import com.yandex.passport.domik.result.PhonishRegTrack
import com.yandex.passport.internal.ui.base2.BaseViewModel
import com.yandex.passport.a.t.i.fragments.RegistrationRequirementsChecker
import javax.inject.Inject

class LiteRegPasswordViewModel @Inject constructor(loginHelper: LoginController, liteRegRouter: RegistrationRequirementsChecker, statefulReporter: StatefulReporter) : BaseViewModel() {

    private val loginController: RegisterLiteViewModel

    init {
        // Failures are published with postValue, which LiveData accepts from any thread.
        loginController = registerInteraction(RegisterLiteViewModel(loginHelper, { track, domikResult ->
            statefulReporter.reportScreenSuccess(PassportEvents.RegistrationOnlyEvent.regSuccess)
            liteRegRouter.proceedWithDomikResult(track, domikResult)
        }, { track, e -> error.postValue(errors.exceptionToErrorCode(e)) })
        )
    }

    fun startRegistration(track: PhonishRegTrack) {
        loginController.register(track)
    }

    /**
     * Both entry points call the same register method; only this one adds the password to the
     * track first.
     */
    fun startRegistrationWithPassword(currentTrack: PhonishRegTrack, password: String) {
        loginController.register(currentTrack.withPassword(password))
    }
}
