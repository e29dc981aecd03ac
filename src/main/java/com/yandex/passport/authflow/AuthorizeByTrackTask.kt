/*
 * Runs SMS-based authorization for one track off the calling thread and reports the outcome to its
 * AuthorizeByTrackViewModel.
 */
package com.yandex.passport.authflow

import com.yandex.passport.domik.result.AuthTrack

internal class AuthorizeByTrackTask(private val owner: AuthorizeByTrackViewModel, private val track: AuthTrack) : Runnable {
    override fun run() {
        try {
            val result = owner.loginHelper.authorizeBySms(
                track.requireEnvironment(),
                track.requireTrackId())
            // Loading is cleared on both paths before the callback runs. Failures from
            // requireEnvironment or requireTrackId also land in the catch.
            owner.isLoading.postValue(false)
            owner.onSuccess(track, result)
        } catch (e: Throwable) {
            owner.isLoading.postValue(false)
            owner.onFailure(owner.errors.exceptionToErrorCode(e))
        }
    }
}
