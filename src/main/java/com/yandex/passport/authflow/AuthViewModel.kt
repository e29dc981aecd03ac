/*
 * Starts authentication for a chosen account in the background. authenticate raises isLoading,
 * then runs a NeophonishRestoreTask that receives this view model, the track and the selected uid,
 * with the task registered through addDisposable.
 */
package com.yandex.passport.authflow

import com.yandex.passport.async.Task
import com.yandex.passport.internal.di.LoginController
import com.yandex.passport.ui.shared.DomikErrors
import com.yandex.passport.domik.result.DomikResult
import com.yandex.passport.domik.result.RegTrack

class AuthViewModel(internal val loginHelper: LoginController,
                    internal val errors: DomikErrors,
                    internal val onSuccessAuth: (RegTrack, DomikResult) -> Unit,
                    internal val onPhoneConfirmationRequired: (RegTrack) -> Unit)
    : BaseViewModel() {

    fun authenticate(regTrack: RegTrack, selectedUid: String) {
        isLoading.postValue(true)
        addDisposable(Task.runAsync(NeophonishRestoreTask(this, regTrack, selectedUid)))
    }

}
