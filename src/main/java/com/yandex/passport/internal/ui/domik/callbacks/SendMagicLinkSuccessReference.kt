/*
 * Tells the view model that a magic link was sent, along with whether one had been sent before for
 * this track.
 */
package com.yandex.passport.internal.ui.domik.callbacks

import com.yandex.passport.internal.ui.domik.LiteTrack

class SendMagicLinkSuccessReference(
    private val viewModel: DomikViewModel
) : Function2<LiteTrack, Boolean, Unit> {

    override fun invoke(track: LiteTrack, hasSentBefore: Boolean) {
        onSendMagicLinkSuccess2(track, hasSentBefore)
    }

    /**
     * The flag is passed on untouched; invoke and this method behave the same.
     */
    fun onSendMagicLinkSuccess2(track: LiteTrack, hasSentBefore: Boolean) {
        viewModel.onMagicLinkSent(track, hasSentBefore)
    }
}
