/*
 * Registers a lite account on a background thread from the track's password, names and Auth SDK
 * flag. It reports the result or any Exception through the owner's callbacks, then clears
 * isLoading.
 */
package com.yandex.passport.authflow

import com.yandex.passport.domik.result.PhonishRegTrack

internal class RegisterLiteTask(
    private val owner: RegisterLiteViewModel,
    private val track: PhonishRegTrack) : Runnable {

    override fun run() {
        try {
            val domikResult = owner.loginHelper.registerLite(
                track.environment, track.requireTrackId(), track.password, track.firstName,
                track.lastName, track.properties.isFromAuthSdk
            )
            owner.onSuccess(track, domikResult)
        } catch (e: Exception) {
            owner.onError(track, e)
        }
        owner.isLoading.postValue(false)
    }
}
