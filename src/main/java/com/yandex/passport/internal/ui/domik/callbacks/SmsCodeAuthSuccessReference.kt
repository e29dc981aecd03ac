/*
 * Hands a sign-in track and the code request from a sent SMS to the view model's onSmsSent; it is
 * the sign-in counterpart of RegSmsCodeSuccessReference, which calls onRegistrationSmsSent.
 */
package com.yandex.passport.internal.ui.domik.callbacks

import com.yandex.passport.internal.model.CodeRequest
import com.yandex.passport.domik.result.AuthTrack

class SmsCodeAuthSuccessReference(
    private val viewModel: DomikViewModel
) : Function2<AuthTrack, CodeRequest, Unit> {

    override fun invoke(authTrack: AuthTrack, codeRequest: CodeRequest) {
        processSmsCodeSendingAuthSuccess2(authTrack, codeRequest)
    }

    fun processSmsCodeSendingAuthSuccess2(authTrack: AuthTrack, codeRequest: CodeRequest) {
        viewModel.onSmsSent(authTrack, codeRequest)
    }
}
