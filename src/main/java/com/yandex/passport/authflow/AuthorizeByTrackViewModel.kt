package com.yandex.passport.authflow

import com.yandex.passport.internal.async.Task
import com.yandex.passport.internal.di.LoginController
import com.yandex.passport.internal.ui.Action
import com.yandex.passport.internal.ui.DomikErrors
import com.yandex.passport.domik.result.AuthTrack
import com.yandex.passport.domik.result.DomikResult

class AuthorizeByTrackViewModel(
    val loginHelper: LoginController,
    val errors: DomikErrors,
    val onSuccess: (AuthTrack, DomikResult) -> Unit,
    val onFailure: (Action) -> Unit
) : BaseViewModel() {

    fun authorize(track: AuthTrack) {
        isLoading.postValue(true)
        addCancellable(Task.executeAsync(AuthorizeByTrackTask(this, track)))
    }
}
