/*
 * When registration is requested for an auth track, sends an SMS code through the view model's
 * login controller.
 */
package com.yandex.passport.internal.ui.domik.callbacks

import com.yandex.passport.domik.result.AuthTrack

class RegisterRequestHandler(
    private val viewModel: DomikViewModel
) : Function1<AuthTrack, Unit> {

    override fun invoke(track: AuthTrack) {
        onRegisterRequested(track)
    }

    fun onRegisterRequested(track: AuthTrack) {
        // No request id is given, and authBySms is true.
        viewModel.loginController.sendSmsCode(track, requestId = null, authBySms = true)
    }
}
