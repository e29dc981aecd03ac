/*
 * Drives the start of social registration through a controller built with three callbacks. One
 * maps exceptions into the shared error event, one hands the track to the social registration
 * router, and one reports success and finishes the flow. The fragment calls startRegistration,
 * which simply forwards the track to the controller.
 */
package com.yandex.passport.a.t.i.x.start

import com.yandex.passport.internal.ApiConfig2
import com.yandex.passport.analytics.EventReporter
import com.yandex.passport.analytics.PassportEvents
import com.yandex.passport.analytics.StatefulReporter
import com.yandex.passport.authflow.SocialRegistrationViewModel
import com.yandex.passport.internal.network.backend.EnvironmentUrls
import com.yandex.passport.domik.result.DomikResult
import com.yandex.passport.domik.result.DomikRouter
import com.yandex.passport.internal.ui.base2.BaseViewModel
import com.yandex.passport.internal.ui.social.SocialRegComponent
import com.yandex.passport.internal.ui.social.SocialRegRouter
import com.yandex.passport.api.PassportLoginAction
import javax.inject.Inject

/**
 * View model that starts social registration with [SocialRegistrationViewModel];
 * a successful result is passed on to [DomikRouter].
 */
internal class SocialRegStartViewModel @Inject internal constructor(
        clientChooser: EnvironmentUrls,
        contextUtils: ApiConfig2,
        socialRegRouter: SocialRegRouter,
        eventReporter: EventReporter,
        statefulReporter: StatefulReporter,
        domikRouter: DomikRouter
) : BaseViewModel() {

    /**
     * The controller is built at construction and registered as an interaction, so every callback
     * below runs against this view model's error event, routers and reporters.
     */
    private val controller: SocialRegistrationViewModel = SocialRegistrationViewModel(
            clientChooser,
            contextUtils,
            { errorCodeEvent.postValue(errors.exceptionToErrorCode(it)) },
            { track -> socialRegRouter.postComplete(track) },
            { track ->
                eventReporter.reportSocialRegistrationSuccess()
                statefulReporter.reportEvent(PassportEvents.RegistrationFlowEvent.regSuccess)
                // The finishing result carries the track's master account, a null second argument
                // and an empty login action.
                domikRouter.finishWithResult(DomikResult.DomikResultFactory.create(track.masterAccount, null, PassportLoginAction.EMPTY))
            }
    ).also { registerInteraction(it) }

    /**
     * Starts the controller for the given track.
     *
     * @param currentTrack current auth track
     */
    fun startRegistration(currentTrack: SocialRegComponent) {
        controller.startSocialRegistration(currentTrack)
    }

}
