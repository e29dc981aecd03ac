/*
 * When a registration track is submitted, asks the view model's registration processor to send an
 * SMS code.
 */
package com.yandex.passport.internal.ui.domik.callbacks

import com.yandex.passport.a.t.i.domik.actions.DomikViewModel
import com.yandex.passport.domik.result.RegTrack

class RegTrackSubmitHandler(
    private val viewModel: DomikViewModel
) : Function1<RegTrack, Unit> {

    override fun invoke(track: RegTrack) {
        onRegTrackSubmitted(track)
    }

    fun onRegTrackSubmitted(track: RegTrack) {
        // Starts a new send with no request id; authBySms stays false, unlike
        // RegisterRequestHandler, which passes true.
        viewModel.regProcessor.sendSmsCode(track, requestId = null, authBySms = false)
    }
}
