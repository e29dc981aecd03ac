/*
 * Wraps the view model's track posting as a one-argument function; invoke only forwards the track
 * to the named method.
 */
package com.yandex.passport.internal.ui.domik.callbacks

import com.yandex.passport.domik.result.AuthTrack

class CanLiteRegisterReference(
    private val viewModel: DomikViewModel
) : Function1<AuthTrack, Unit> {

    override fun invoke(track: AuthTrack) {
        onCanLiteRegister2(track)
    }

    fun onCanLiteRegister2(track: AuthTrack) {
        viewModel.postAuthTrack(track)
    }
}
