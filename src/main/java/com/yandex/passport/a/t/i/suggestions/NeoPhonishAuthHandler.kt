/*
 * Callable handler for a successful neo-phonish authentication. It records the success event, then
 * gives the track and result to the domik router to finish the registration track.
 */
package com.yandex.passport.a.t.i.suggestions

import com.yandex.passport.analytics.PassportEvents
import com.yandex.passport.domik.result.DomikResult
import com.yandex.passport.domik.result.RegTrack

class NeoPhonishAuthHandler(
    private val viewModel: AvatarViewModel
) : (RegTrack, DomikResult) -> Unit {
    override fun invoke(regTrack: RegTrack, domikResult: DomikResult) {
        with(viewModel) {
            statefulReporter.reportEvent(PassportEvents.SuggestionEvent.successNeoPhonishAuth)
            // The event is reported before routing, so it is recorded even if navigation moves on.
            domikRouter.finishRegistrationTrack(regTrack, domikResult)
        }
    }

}
