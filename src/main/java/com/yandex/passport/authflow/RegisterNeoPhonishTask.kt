/*
 * Runs the neo-phonish registration call for one RegTrack and reports back through the owning
 * RegisterNeoPhonishInteraction. On success the track and result go to its onSuccessReg callback;
 * any exception, including one from the require calls, is mapped by its DomikErrors and posted to
 * errorLiveData.
 */
package com.yandex.passport.authflow

import com.yandex.passport.analytics.PassportConstants
import com.yandex.passport.domik.result.RegTrack

class RegisterNeoPhonishTask(
    private val registrationViewModel: RegisterNeoPhonishInteraction,
    private val regTrack: RegTrack
): Runnable {

    override fun run() {
        try {
            val result = registrationViewModel.loginHelper.registerNeoPhonish(
                regTrack.requireEnvironment(),
                regTrack.requireTrackId(),
                regTrack.requireFirstName(),
                regTrack.requireLastName(),
                PassportConstants.NEOPHONISH
            )
            registrationViewModel.onSuccessReg(regTrack, result)
        } catch (e: Exception) {
            registrationViewModel.errorLiveData.postValue(registrationViewModel.errors.exceptionToErrorCode(e))
        } finally {
            // Because this runs in finally, the progress flag that register posted as
            // true is cleared after both success and failure.
            registrationViewModel.showProgressData.postValue(false)
        }
    }
}
