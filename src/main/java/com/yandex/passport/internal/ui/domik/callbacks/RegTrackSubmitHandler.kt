package com.yandex.passport.internal.ui.domik.callbacks

import com.yandex.passport.domik.result.RegTrack

class RegTrackSubmitHandler(
    private val viewModel: DomikViewModel
) : Function1<RegTrack, Unit> {

    override fun invoke(track: RegTrack) {
        onRegTrackSubmitted(track)
    }

    fun onRegTrackSubmitted(track: RegTrack) {
        viewModel.registrationRouter.postResultWithFlag(track, loginProperties = null, shouldRegister = false)
    }
}
