/*
 * Starts an asynchronous authorization for a track and reports the outcome through the
 * constructor's onSuccess and onFailure callbacks. AuthorizeByTrackTask reads loginHelper and
 * errors from this object.
 */
package com.yandex.passport.authflow

import com.yandex.passport.async.Task
import com.yandex.passport.internal.di.LoginController
import com.yandex.passport.ui.shared.Action
import com.yandex.passport.ui.shared.DomikErrors
import com.yandex.passport.domik.result.AuthTrack
import com.yandex.passport.domik.result.DomikResult

class AuthorizeByTrackViewModel(
    val loginHelper: LoginController,
    val errors: DomikErrors,
    val onSuccess: (AuthTrack, DomikResult) -> Unit,
    val onFailure: (Action) -> Unit
) : BaseViewModel() {

    /**
     * Loading is set here and cleared by the task on both success and failure.
     */
    fun authorize(track: AuthTrack) {
        isLoading.postValue(true)
        addDisposable(Task.runAsync(AuthorizeByTrackTask(this, track)))
    }
}
