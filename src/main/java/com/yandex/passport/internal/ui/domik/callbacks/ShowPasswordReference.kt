/*
 * Moves a track to the password step through the view model's toPassword, wrapped as a
 * one-argument function.
 */
package com.yandex.passport.internal.ui.domik.callbacks

import com.yandex.passport.domik.result.AuthTrack

class ShowPasswordReference(
    private val viewModel: DomikViewModel
) : Function1<AuthTrack, Unit> {

    override fun invoke(track: AuthTrack) {
        showPassword2(track)
    }

    fun showPassword2(track: AuthTrack) {
        viewModel.toPassword(track)
    }
}
