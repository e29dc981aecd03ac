/*
 * After a registration phone is confirmed, reports that event and then posts the track to the
 * registration router as a neophonish track; the report always comes before the route change.
 */
package com.yandex.passport.internal.ui.domik.callbacks

import com.yandex.passport.analytics.PassportEvents
import com.yandex.passport.domik.result.RegTrack

class RegistrationPhoneConfirmedHandler(
    private val viewModel: DomikViewModel
) : Function1<RegTrack, Unit> {

    override fun invoke(track: RegTrack) {
        onRegistrationPhoneConfirmed(track)
    }

    fun onRegistrationPhoneConfirmed(track: RegTrack) {
        viewModel.statefulReporter.reportEvent(PassportEvents.AuthResultEvent.registrationPhoneConfirmed)
        viewModel.regRouter.postNeophonishTrack(track)
    }
}
