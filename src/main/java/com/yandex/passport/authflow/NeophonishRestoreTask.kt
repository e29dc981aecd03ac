/*
 * Restores a neophonish account by authorizing with the track's names and a phone, then reports to
 * the owning AuthViewModel. A RequestException whose message is phone.not_confirmed diverts to
 * phone confirmation. Every other exception is mapped and posted to authError.
 */
package com.yandex.passport.authflow

import com.yandex.passport.analytics.PassportConstants
import com.yandex.passport.network.errors.RequestException
import com.yandex.passport.domik.result.RegTrack

internal class NeophonishRestoreTask(private val owner: AuthViewModel, private val track: RegTrack,
        private val phone: String) : Runnable {
    override fun run() {
        // The outer finally clears loading however the attempt ends, including the confirmation
        // branch and non-Exception throwables.
        try {
            try {
                val domikResult = owner.loginHelper.authorizeNeophonish(
                    track.requireEnvironment(),
                    track.requireTrackId(),
                    track.requireFirstName(),
                    track.requireLastName(),
                    phone,
                    PassportConstants.NEOPHONISH_RESTORE)
                // An Exception thrown by onSuccessAuth is also caught below and posted as an auth
                // error.
                owner.onSuccessAuth(track, domikResult)
            } catch (e: RequestException) {
                if ("phone.not_confirmed" == e.message) {
                    // The phone is stored on the track via withUid before confirmation is
                    // requested.
                    owner.onPhoneConfirmationRequired(track.withUid(phone))
                } else {
                    owner.authError.postValue(owner.errors.exceptionToErrorCode(e))
                }
            } catch (e: Exception) {
                owner.authError.postValue(owner.errors.exceptionToErrorCode(e))
            }
        } finally {
            owner.isLoading.postValue(false)
        }
    }
}
