/*
 * Checks the SMS code the user typed for a track on behalf of SmsVerifyViewModel: the code is
 * sent with the track id to the phone confirmation commit. A right code hands the track to
 * onSmsCorrect; a wrong one, or any other failure, goes to showVerifyError.
 */
package com.yandex.passport.authflow

import com.yandex.passport.domik.result.BaseActivity

internal class SmsVerifyTask<T : BaseActivity>(
    private val owner: SmsVerifyViewModel<T>,
    private val track: T,
    private val code: String,
    private val isNeoPhonish: Boolean
) : Runnable {
    override fun run() {
        try {
            owner.clientChooser.getBackendClient(track.requireEnvironment())
                .sendPhoneCode(track.requireTrackId(), code, isNeoPhonish)
            owner.isLoading.postValue(false)
            owner.onSmsCorrect(track)
        } catch (e: Exception) {
            owner.showVerifyError(e)
        }
    }
}
