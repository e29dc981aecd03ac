package com.yandex.passport.internal.ui.domik.callbacks

import com.yandex.passport.internal.network.response.PhoneConfirmationResult
import com.yandex.passport.domik.result.AuthTrack

class SmsCodeAuthSuccessReference(
    private val viewModel: DomikViewModel
) : Function2<AuthTrack, PhoneConfirmationResult, Unit> {

    override fun invoke(authTrack: AuthTrack, codeRequest: PhoneConfirmationResult) {
        processSmsCodeSendingAuthSuccess2(authTrack, codeRequest)
    }

    fun processSmsCodeSendingAuthSuccess2(authTrack: AuthTrack, codeRequest: PhoneConfirmationResult) {
        viewModel.processSmsCodeSendingAuthSuccess(authTrack, codeRequest)
    }
}
