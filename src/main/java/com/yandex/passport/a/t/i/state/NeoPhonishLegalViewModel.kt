/*
 * Runs neophonish registration for a submitted RegTrack through RegisterNeoPhonishInteraction,
 * which is registered with addInteraction and given the shared errors. On success it reports the
 * registration event. It then hands the track and the result to domikRouter to finish
 * registration.
 */
package com.yandex.passport.a.t.i.state

import com.yandex.passport.analytics.PassportEvents
import com.yandex.passport.analytics.StatefulReporter
import com.yandex.passport.authflow.RegisterNeoPhonishInteraction
import com.yandex.passport.internal.di.LoginController
import com.yandex.passport.domik.result.DomikResult
import com.yandex.passport.domik.result.DomikRouter
import com.yandex.passport.domik.result.RegTrack
import com.yandex.passport.internal.ui.base2.BaseViewModel
import javax.inject.Inject

class NeoPhonishLegalViewModel @Inject constructor(
    private val domikRouter: DomikRouter,
    loginHelper: LoginController,
    statefulReporter: StatefulReporter
) : BaseViewModel() {

    private val delegate = addInteraction(
        RegisterNeoPhonishInteraction(loginHelper, errors) { regTrack: RegTrack, domikResult: DomikResult ->
            statefulReporter.reportEvent(PassportEvents.NeoPhonishRegistrationEvent.successNeoPhonishReg)
            // Reporting comes first, so the success event is already sent even if
            // finishRegistration throws.
            domikRouter.finishRegistration(regTrack, domikResult)
        }
    )

    fun submitTrack(currentTrack: RegTrack) {
        delegate.register(currentTrack)
    }

}
