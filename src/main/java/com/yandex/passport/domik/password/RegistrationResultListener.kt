/*
 * Forwards a successful registration. It reports the regSuccess event through the view model's
 * reporter, then lets the view model's router finish registration with the track and result.
 */
package com.yandex.passport.domik.password

import com.yandex.passport.analytics.PassportEvents
import com.yandex.passport.authflow.RegistrationUseCase
import com.yandex.passport.domik.result.DomikResult
import com.yandex.passport.domik.result.RegTrack

class RegistrationResultListener(regFragment: ChoosePasswordViewModel) : RegistrationUseCase.RegistrationListener {
    private val fragment: ChoosePasswordViewModel


    init {
        fragment = regFragment
    }

    override fun onAuthSuccess(regTrack: RegTrack, loginResult: DomikResult) {
        fragment.statefulReporter.reportEvent(PassportEvents.PasswordRegistrationEvent.regSuccess)
        fragment.domikRouter.finishRegistration(regTrack, loginResult)
    }
}
