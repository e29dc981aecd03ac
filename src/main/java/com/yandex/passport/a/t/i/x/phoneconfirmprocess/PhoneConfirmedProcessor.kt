package com.yandex.passport.a.t.i.x.phoneconfirmprocess

import com.yandex.passport.internal.ContextUtils
import com.yandex.passport.analytics.PassportEvents
import com.yandex.passport.analytics.StatefulReporter
import com.yandex.passport.internal.network.client.ClientChooser
import com.yandex.passport.domik.registration.DomikInteractorBase
import com.yandex.passport.internal.ui.social.SocialRegComponent
import com.yandex.passport.internal.ui.social.SocialRegRouter
import javax.inject.Inject

/**
 * Processor that do steps after user confirms his phone number.
 */
internal class PhoneConfirmedProcessor @Inject internal constructor(
        clientChooser: ClientChooser,
        private val socialRegRouter: SocialRegRouter,
        contextUtils: ContextUtils,
        private val statefulReporter: StatefulReporter
) : DomikInteractorBase<SocialRegComponent>(clientChooser, contextUtils) {

    /**
     * Reports the confirmation and passes the track on to the router.
     * @param track current auth track
     */
    override fun onPhoneConfirmed(track: SocialRegComponent) {
        statefulReporter.reportEvent(PassportEvents.SocialRegPhoneConfirm.phoneConfirmed)
        socialRegRouter.onPhoneConfirmed(track, true)
    }
}
