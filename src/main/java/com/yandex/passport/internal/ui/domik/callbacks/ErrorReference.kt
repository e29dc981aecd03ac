/*
 * Exposes the view model's error handling as a function of track and action; unlike the password
 * callbacks, nothing goes to the event reporter.
 */
package com.yandex.passport.internal.ui.domik.callbacks

import com.yandex.passport.ui.shared.Action
import com.yandex.passport.domik.result.AuthTrack

class ErrorReference(
    private val viewModel: DomikViewModel
) : Function2<AuthTrack, Action, Unit> {

    override fun invoke(track: AuthTrack, action: Action) {
        onError2(track, action)
    }

    fun onError2(track: AuthTrack, action: Action) {
        viewModel.onError(track, action)
    }
}
