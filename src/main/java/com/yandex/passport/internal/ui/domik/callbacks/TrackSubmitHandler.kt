/*
 * When an auth track is submitted, starts authorization through the view model's social
 * controller; the track is passed on as it is.
 */
package com.yandex.passport.internal.ui.domik.callbacks

import com.yandex.passport.domik.result.AuthTrack

class TrackSubmitHandler(
    private val viewModel: DomikViewModel
) : Function1<AuthTrack, Unit> {

    override fun invoke(track: AuthTrack) {
        onAuthTrackSubmitted(track)
    }

    fun onAuthTrackSubmitted(track: AuthTrack) {
        viewModel.socialController.authorize(track)
    }
}
