package com.yandex.passport.a.t.i.x.start

import com.yandex.passport.internal.ContextUtils
import com.yandex.passport.analytics.EventReporter
import com.yandex.passport.analytics.PassportEvents
import com.yandex.passport.analytics.StatefulReporter
import com.yandex.passport.internal.interaction.StartController
import com.yandex.passport.internal.network.client.ClientChooser
import com.yandex.passport.domik.result.DomikResult
import com.yandex.passport.domik.result.DomikRouter
import com.yandex.passport.internal.ui.domik.base.BaseViewModel
import com.yandex.passport.internal.ui.social.SocialRegComponent
import com.yandex.passport.internal.ui.social.SocialRegRouter
import com.yandex.passport.api.PassportLoginAction
import javax.inject.Inject

/**
 * View model that starts social registration with [StartController];
 * a successful result is passed on to [DomikRouter].
 */
internal class SocialRegStartViewModel @Inject internal constructor(
        clientChooser: ClientChooser,
        contextUtils: ContextUtils,
        socialRegRouter: SocialRegRouter,
        eventReporter: EventReporter,
        statefulReporter: StatefulReporter,
        domikRouter: DomikRouter
) : BaseViewModel() {

    private val controller: StartController = StartController(
            clientChooser,
            contextUtils,
            { errorCodeEvent.postValue(errors.exceptionToErrorCode(it)) },
            { track -> socialRegRouter.continueRegistration(track) },
            { track ->
                eventReporter.reportSocialRegistrationSuccess()
                statefulReporter.reportEvent(PassportEvents.SocialReg.regSuccess)
                domikRouter.finishRegistration(track, DomikResult.create(track.requireMasterAccount(), null, PassportLoginAction.EMPTY))
            }
    ).also { registerInteraction(it) }

    /**
     * Starts the controller for the given track.
     *
     * @param currentTrack current auth track
     */
    fun startRegistration(currentTrack: SocialRegComponent) {
        controller.start(currentTrack)
    }

}
