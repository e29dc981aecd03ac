package com.yandex.passport.internal.ui.domik.callbacks

import com.yandex.passport.internal.ui.EventError
import com.yandex.passport.domik.result.AuthTrack

class ErrorReference(
    private val viewModel: DomikViewModel
) : Function2<AuthTrack, EventError, Unit> {

    override fun invoke(track: AuthTrack, action: EventError) {
        onError2(track, action)
    }

    fun onError2(track: AuthTrack, action: EventError) {
        viewModel.onError(track, action)
    }
}
