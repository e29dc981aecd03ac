package com.yandex.passport.authflow

import com.yandex.passport.internal.async.Task
import com.yandex.passport.internal.di.LoginController
import com.yandex.passport.internal.ui.DomikErrors
import com.yandex.passport.domik.result.DomikResult
import com.yandex.passport.domik.result.RegTrack

class AuthViewModel(internal val loginHelper: LoginController,
                    internal val errors: DomikErrors,
                    internal val onSuccessAuth: (RegTrack, DomikResult) -> Unit,
                    internal val onPhoneConfirmationRequired: (RegTrack) -> Unit)
    : BaseViewModel() {

    fun authenticate(regTrack: RegTrack, selectedUid: String) {
        isLoading.postValue(true)
        startTask(Task.fromRunnable(AuthenticateTask(this, regTrack, selectedUid)))
    }

}
