/*
 * Forwards a failed magic-link send, with its lite track and the throwable, to the view model; the
 * success case goes through SendMagicLinkSuccessReference.
 */
package com.yandex.passport.internal.ui.domik.callbacks

import com.yandex.passport.internal.ui.domik.LiteTrack

class SendMagicLinkErrorReference(
    private val viewModel: DomikViewModel
) : Function2<LiteTrack, Throwable, Unit> {

    override fun invoke(track: LiteTrack, throwable: Throwable) {
        onSendMagicLinkError2(track, throwable)
    }

    fun onSendMagicLinkError2(track: LiteTrack, throwable: Throwable) {
        viewModel.onMagicLinkError(track, throwable)
    }
}
