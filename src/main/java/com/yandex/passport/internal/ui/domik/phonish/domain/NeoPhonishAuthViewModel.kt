/*
 * Authenticates the account (uid) of a RegTrack whose phone is confirmed once the track is handed
 * to onTrack. An
 * AuthViewModel registered with the base class does the work. On success it reports an analytics
 * event and the router finishes the registration track. When the phone must be confirmed first,
 * a new code is asked for the callback's track, to be typed on this screen.
 */
package com.yandex.passport.internal.ui.domik.phonish.domain

import com.yandex.passport.internal.ApiConfig2
import com.yandex.passport.analytics.PassportEvents
import com.yandex.passport.analytics.StatefulReporter
import com.yandex.passport.authflow.AuthViewModel
import com.yandex.passport.internal.di.LoginController
import com.yandex.passport.internal.network.backend.EnvironmentUrls
import com.yandex.passport.domik.result.DomikRouter
import com.yandex.passport.domik.result.RegTrack
import com.yandex.passport.domik.registration.DomikInteractorBase
import javax.inject.Inject

class NeoPhonishAuthViewModel @Inject constructor(
    loginHelper: LoginController,
    clientChooser: EnvironmentUrls,
    domikRouter: DomikRouter,
    contextUtils: ApiConfig2,
    statefulReporter: StatefulReporter
) : DomikInteractorBase<RegTrack>(clientChooser, contextUtils) {
    private val smsController: AuthViewModel = registerInteraction(
        AuthViewModel(
            loginHelper = loginHelper,
            errors = errors,
            onSuccessAuth = { regTrack, domikResult ->
                statefulReporter.reportEvent(PassportEvents.NeoPhonishAuthEvent.successNeoPhonishAuth)
                domikRouter.finishRegistrationTrack(regTrack, domikResult)
            },
            onPhoneConfirmationRequired = { requestSmsResend(it) }
        )
    )

    override fun onTrack(track: RegTrack) {
        // The !! throws NullPointerException when the track carries no account uid, so the track
        // must have one before onTrack is called.
        val uid = track.uid!!
        smsController.authenticate(track, uid)
    }
}
