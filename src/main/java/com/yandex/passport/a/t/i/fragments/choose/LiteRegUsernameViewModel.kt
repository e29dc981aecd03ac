/*
 * Handles the name step of lite registration. A single RegisterLiteViewModel built in init reports
 * the username regSuccess event and routes the result through RegistrationRequirementsChecker on
 * success, or posts a mapped error on failure. Names are validated here before the checker is
 * asked to retry registration with the named track.
 */
package com.yandex.passport.a.t.i.fragments.choose

import com.yandex.passport.analytics.PassportEvents
import com.yandex.passport.analytics.StatefulReporter
import com.yandex.passport.authflow.RegisterLiteViewModel
import com.yandex.passport.internal.di.LoginController
import com.yandex.passport.ui.shared.Action
import com.yandex.passport.domik.result.PhonishRegTrack
import com.yandex.passport.internal.ui.base2.BaseViewModel
import com.yandex.passport.a.t.i.fragments.RegistrationRequirementsChecker
import javax.inject.Inject

class LiteRegUsernameViewModel @Inject constructor(loginHelper: LoginController, private val liteRegRouter: RegistrationRequirementsChecker, private val statefulReporter: StatefulReporter) : BaseViewModel() {
    private val regController: RegisterLiteViewModel

    init {
        regController = registerInteraction(RegisterLiteViewModel(loginHelper, { track, domikResult ->
            statefulReporter.reportScreenSuccess(PassportEvents.UsernameRegistrationEvent.regSuccess)
            liteRegRouter.proceedWithDomikResult(track, domikResult)
        }, { _, e -> this.error.postValue(this.errorMapper.mapError(e)) }))
    }

    fun startRegistration(track: PhonishRegTrack) {
        regController.register(track)
    }

    /**
     * The first name is checked before the last name, so when both are empty only
     * "first_name.empty" is posted; ("Ann", "") posts "last_name.empty". isEmpty lets a name made
     * only of spaces through.
     */
    fun registerWithName(track: PhonishRegTrack, firstName: String, lastName: String) {
        if (firstName.isEmpty()) {
            this.error.postValue(Action("first_name.empty"))
            return
        }
        if (lastName.isEmpty()) {
            this.error.postValue(Action("last_name.empty"))
            return
        }
        statefulReporter.reportScreenSuccess(PassportEvents.UsernameRegistrationEvent.usernameInput)
        // The track returned by withName is what gets retried, and the checker receives the same
        // controller, so results reach the callbacks set up in init.
        liteRegRouter.retryRegistration(track.withName(firstName, lastName), regController)
    }
}
