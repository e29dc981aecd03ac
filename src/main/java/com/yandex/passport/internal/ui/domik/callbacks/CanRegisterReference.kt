/*
 * Wraps the view model's ready-track handling as a one-argument function; invoke forwards the
 * track unchanged.
 */
package com.yandex.passport.internal.ui.domik.callbacks

import com.yandex.passport.domik.result.AuthTrack

class CanRegisterReference(
    private val viewModel: DomikViewModel
) : Function1<AuthTrack, Unit> {

    override fun invoke(track: AuthTrack) {
        onCanRegister2(track)
    }

    fun onCanRegister2(track: AuthTrack) {
        viewModel.onAuthTrackReady(track)
    }
}
