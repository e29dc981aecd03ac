/*
 * Starts lite registration: register raises isLoading and runs a RegisterLiteTask in the
 * background, which calls onSuccess or onError and then clears the flag.
 */
package com.yandex.passport.authflow

import com.yandex.passport.async.Task
import com.yandex.passport.internal.di.LoginController
import com.yandex.passport.domik.result.DomikResult
import com.yandex.passport.domik.result.PhonishRegTrack

class RegisterLiteViewModel(internal val loginHelper: LoginController,
                            internal val onSuccess: (PhonishRegTrack, DomikResult) -> Unit,
                            internal val onError: (PhonishRegTrack, Exception) -> Unit)
    : BaseViewModel() {

    fun register(track: PhonishRegTrack) {
        isLoading.postValue(true)

        addDisposable(Task.runAsync(RegisterLiteTask(this, track)))
    }

}
