package com.yandex.passport.internal.ui.domik.callbacks

import com.yandex.passport.internal.network.response.PhoneConfirmationResult
import com.yandex.passport.domik.result.RegTrack

class RegSmsCodeSuccessReference(
    private val viewModel: DomikViewModel
) : Function2<RegTrack, PhoneConfirmationResult, Unit> {

    override fun invoke(track: RegTrack, codeRequest: PhoneConfirmationResult) {
        processSmsCodeSendingRegSuccess2(track, codeRequest)
    }

    fun processSmsCodeSendingRegSuccess2(track: RegTrack, codeRequest: PhoneConfirmationResult) {
        viewModel.processSmsCodeSendingRegSuccess(track, codeRequest)
    }
}
