package com.yandex.passport.a.t.i.x.phoneconfirmprocess

import com.yandex.passport.internal.ApiConfig2
import com.yandex.passport.analytics.PassportEvents
import com.yandex.passport.analytics.StatefulReporter
import com.yandex.passport.internal.network.backend.EnvironmentUrls
import com.yandex.passport.domik.registration.DomikInteractorBase
import com.yandex.passport.internal.ui.social.SocialRegComponent
import com.yandex.passport.internal.ui.social.SocialRegRouter
import javax.inject.Inject

/**
 * Processor that do steps after user confirms his phone number.
 */
internal class PhoneConfirmedProcessor @Inject internal constructor(
        clientChooser: EnvironmentUrls,
        private val socialRegRouter: SocialRegRouter,
        contextUtils: ApiConfig2,
        private val statefulReporter: StatefulReporter
) : DomikInteractorBase<SocialRegComponent>(clientChooser, contextUtils) {

    /**
     * Reports the confirmation and passes the track on to the router.
     * @param track current auth track
     */
    override fun onTrack(track: SocialRegComponent) {
        statefulReporter.reportEvent(PassportEvents.PhoneConfirmEvent.phoneConfirmed)
        socialRegRouter.postTrackInfo(track, true)
    }
}
