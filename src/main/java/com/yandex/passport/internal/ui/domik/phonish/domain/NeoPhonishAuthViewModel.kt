/*
 * Authenticates a RegTrack by its phone number once the track is handed to onTrack. An
 * AuthViewModel registered with the base class does the work. On success it reports an analytics
 * event and the router finishes the registration track. On error the callback's track is fed back
 * into onTrack, which calls authenticate again.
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
            loginController = loginHelper,
            errors = errors,
            onSuccess = { regTrack, domikResult ->
                statefulReporter.reportEvent(PassportEvents.NeoPhonish.successNeoPhonishAuth)
                domikRouter.finishRegistrationTrack(regTrack, domikResult)
            },
            onError = { onTrack(it) }
        )
    )

    override fun onTrack(track: RegTrack) {
        // The !! throws NullPointerException when the track carries no phone number, so the track
        // must have one before onTrack is called.
        val phoneNumber = track.phoneNumber!!
        smsController.authenticate(track, phoneNumber)
    }
}
