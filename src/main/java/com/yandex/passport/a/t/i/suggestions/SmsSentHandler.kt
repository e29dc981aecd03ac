/*
 * Callable handler run once an SMS code has been requested. It reports the sms-sent event, then
 * posts the track and code request through the registration router.
 */
package com.yandex.passport.a.t.i.suggestions

import com.yandex.passport.analytics.PassportEvents
import com.yandex.passport.internal.model.CodeRequest
import com.yandex.passport.domik.result.RegTrack

class SmsSentHandler(
    private val viewModel: AvatarViewModel
) : (RegTrack, CodeRequest) -> Unit {
    override fun invoke(track: RegTrack, result: CodeRequest) = with(viewModel) {
        statefulReporter.reportEvent(PassportEvents.SuggestionEvent.smsSent)
        regRouter.postResultTrack(track, result)
    }

}
