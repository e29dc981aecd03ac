/*
 * Logs a new exception whenever the phone is already confirmed; as a stateless singleton it needs
 * no view model.
 */
package com.yandex.passport.internal.ui.domik.callbacks

import com.yandex.passport.internal.Logger
import com.yandex.passport.domik.result.AuthTrack

object PhoneAlreadyConfirmedLogger : Function1<AuthTrack, Unit> {

    override fun invoke(track: AuthTrack) {
        logPhoneAlreadyConfirmed(track)
    }

    fun logPhoneAlreadyConfirmed(track: AuthTrack) {
        Logger.logException(Exception("phone already confirmed in identifier"))
    }
}
