/*
 * Authorizes an AuthTrack after its phone is confirmed. onTrack reports the confirmation and
 * starts an AuthorizeByTrackViewModel registered with the base class. Success reports a second
 * event and has the router finish the auth track, while errors are posted to errorEvent.
 */
package com.yandex.passport.internal.ui.domik.core

import com.yandex.passport.internal.ApiConfig2
import com.yandex.passport.analytics.PassportEvents
import com.yandex.passport.analytics.StatefulReporter
import com.yandex.passport.authflow.AuthorizeByTrackViewModel
import com.yandex.passport.internal.di.LoginController
import com.yandex.passport.internal.network.backend.EnvironmentUrls
import com.yandex.passport.domik.result.AuthTrack
import com.yandex.passport.domik.result.DomikResult
import com.yandex.passport.domik.result.DomikRouter
import com.yandex.passport.domik.registration.DomikInteractorBase
import javax.inject.Inject

/**
 * Authorizes by the track once the phone is confirmed by SMS
 */
class AuthBySmsViewModel @Inject constructor(
    clientChooser: EnvironmentUrls,
    loginHelper: LoginController,
    private val domikRouter: DomikRouter,
    contextUtils: ApiConfig2,
    private val statefulReporter: StatefulReporter
) : DomikInteractorBase<AuthTrack>(clientChooser, contextUtils) {
    /**
     * Unlike NeoPhonishAuthViewModel, this error callback does not call onTrack again. Each error
     * is only posted to errorEvent.
     */
    private val authController: AuthorizeByTrackViewModel = registerInteraction(
        AuthorizeByTrackViewModel(
            loginHelper = loginHelper,
            errors = errors,
            onSuccess = ::onSuccessAuth,
            onFailure = { errorEvent.postValue(it) }
        )
    )

    private fun onSuccessAuth(authTrack: AuthTrack, domikResult: DomikResult) {
        statefulReporter.reportEvent(PassportEvents.SmsAuth.authSuccessBySms)
        domikRouter.finishAuthTrack(authTrack, domikResult)
    }

    /**
     * The phoneIsConfirmed event is sent before authorize starts, so it is counted even when
     * authorization then fails.
     */
    override fun onTrack(track: AuthTrack) {
        statefulReporter.reportEvent(PassportEvents.SmsAuth.phoneIsConfirmed)
        authController.authorize(track)
    }

    /**
     * Back navigation from this screen is always permitted.
     */
    override fun isBackAllowed(): Boolean {
        return true
    }
}
