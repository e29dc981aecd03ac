/*
 * Starts neo-phonish registration by posting the progress flag and handing a
 * RegisterNeoPhonishTask to Task.runAsync, then registering the returned handle with
 * addDisposable. The task reads loginHelper, errors and onSuccessReg from this object and clears
 * the progress flag when it finishes.
 */
package com.yandex.passport.authflow

import com.yandex.passport.async.Task
import com.yandex.passport.domik.result.DomikResult
import com.yandex.passport.domik.result.RegTrack
import com.yandex.passport.internal.di.LoginController
import com.yandex.passport.ui.shared.DomikErrors

class RegisterNeoPhonishInteraction (
    val loginHelper: LoginController,
    val errors: DomikErrors,
    val onSuccessReg: (regTrack: RegTrack, result: DomikResult) -> Unit
) : BaseViewModel() {

    fun register(regTrack: RegTrack) {
        showProgressData.postValue(true)
        addDisposable(Task.runAsync(RegisterNeoPhonishTask(this, regTrack)))
    }
}
