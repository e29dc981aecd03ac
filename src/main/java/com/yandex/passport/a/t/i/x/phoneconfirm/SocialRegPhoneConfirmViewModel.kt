/*
 * Wraps a phone confirmation controller for social registration and wires its two outcomes to
 * analytics and routing. The controller receives the URL and config dependencies plus this view
 * model's error mapping, and it is registered with the base view model through
 * registerInteraction.
 */
package com.yandex.passport.a.t.i.x.phoneconfirm

import com.yandex.passport.internal.ApiConfig2
import com.yandex.passport.analytics.PassportEvents
import com.yandex.passport.analytics.StatefulReporter
import com.yandex.passport.authflow.PhoneConfirmViewModel
import com.yandex.passport.internal.network.backend.EnvironmentUrls
import com.yandex.passport.internal.ui.base2.BaseViewModel
import com.yandex.passport.internal.ui.social.SocialRegComponent
import com.yandex.passport.internal.ui.social.SocialRegRouter
import javax.inject.Inject

internal class SocialRegPhoneConfirmViewModel @Inject internal constructor(
        clientChooser: EnvironmentUrls,
        contextUtils: ApiConfig2,
        private val socialRegRouter: SocialRegRouter,
        private val statefulReporter: StatefulReporter
) : BaseViewModel() {

    val smsController: PhoneConfirmViewModel<SocialRegComponent>

    init {
        smsController = PhoneConfirmViewModel<SocialRegComponent>(
                clientChooser,
                contextUtils,
                errors,
                { track, result ->
                    statefulReporter.reportEvent(PassportEvents.RegistrationFlowEvent.smsSent)
                    // Runs after an SMS is sent; the router receives the track together with the
                    // send result for a result dialog.
                    socialRegRouter.postResultDialog(track, result)
                },
                { track ->
                    statefulReporter.reportEvent(PassportEvents.RegistrationFlowEvent.phoneConfirmed)
                    // Runs once the phone is confirmed; the false flag differs from the true that
                    // PhoneConfirmedProcessor passes to the same router call.
                    socialRegRouter.postTrackInfo(track, false)
                }
        ).also { registerInteraction(it) }
    }
}
