/*
 * Starts a magic-link send for a lite track through the sender's startRetpath; unlike its
 * neighbours, it depends on the sender, not the view model.
 */
package com.yandex.passport.internal.ui.domik.callbacks

import com.yandex.passport.authflow.MagicLinkSender
import com.yandex.passport.internal.ui.domik.LiteTrack

class SendMagicLinkReference(
    private val magicLinkSender: MagicLinkSender
) : Function1<LiteTrack, Unit> {

    override fun invoke(track: LiteTrack) {
        sendMagicLink2(track)
    }

    fun sendMagicLink2(track: LiteTrack) {
        magicLinkSender.startRetpath(track)
    }
}
