/*
 * Hands a registration track and the code request from a sent SMS to the view model as a
 * two-argument success callback; invoke and the named method behave the same.
 */
package com.yandex.passport.internal.ui.domik.callbacks

import com.yandex.passport.internal.model.CodeRequest
import com.yandex.passport.domik.result.RegTrack

class RegSmsCodeSuccessReference(
    private val viewModel: DomikViewModel
) : Function2<RegTrack, CodeRequest, Unit> {

    override fun invoke(track: RegTrack, codeRequest: CodeRequest) {
        processSmsCodeSendingRegSuccess2(track, codeRequest)
    }

    fun processSmsCodeSendingRegSuccess2(track: RegTrack, codeRequest: CodeRequest) {
        viewModel.onRegistrationSmsSent(track, codeRequest)
    }
}
