/*
 * Signs in the account the user picked among the suggestions for a phone-confirmed track (the uid
 * the suggestions gave), and reports back through the owning AuthViewModel: the result goes to
 * onSuccessAuth; "phone.not_confirmed" hands the track, with the chosen uid, to
 * onPhoneConfirmationRequired, whose SMS step then comes back here with track.uid; any other error
 * is mapped by its errors and posted.
 */
package com.yandex.passport.authflow

import com.yandex.passport.analytics.PassportConstants
import com.yandex.passport.domik.result.RegTrack
import com.yandex.passport.network.errors.RequestException

internal class AuthenticateTask(private val owner: AuthViewModel, private val track: RegTrack,
        private val selectedUid: String) : Runnable {
    override fun run() {
        try {
            try {
                val domikResult = owner.loginHelper.authorizeNeophonish(
                    track.requireEnvironment(),
                    track.requireTrackId(),
                    track.requireFirstName(),
                    track.requireLastName(),
                    selectedUid,
                    PassportConstants.PHONE)
                owner.onSuccessAuth(track, domikResult)
            } catch (e: RequestException) {
                if ("phone.not_confirmed" == e.message) {
                    owner.onPhoneConfirmationRequired(track.withUid(selectedUid))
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
