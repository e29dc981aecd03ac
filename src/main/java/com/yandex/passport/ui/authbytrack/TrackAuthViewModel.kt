/*
 * View model that starts the sign-in by track on a background task and exposes the outcome.
 * resultLiveData receives the account, and errorMapping turns failures into EventError values.
 */
package com.yandex.passport.ui.authbytrack

import com.yandex.passport.async.Task
import com.yandex.passport.autologin.ui.AuthViewModel
import com.yandex.passport.delivery.TrackId
import com.yandex.passport.internal.MasterAccount
import com.yandex.passport.internal.di.LoginController
import com.yandex.passport.internal.ui.theme.MutableLiveData2

class TrackAuthViewModel(val loginHelper: LoginController) : AuthViewModel() {

  internal val resultLiveData = MutableLiveData2<MasterAccount>()
  val errorMapping = ErrorToMessageMap()

  fun authorizeByTrack(trackId: TrackId) {
    val task = Task.runAsync(AuthorizeByTrackTask(this, trackId))
    // Each started task is passed to addCanceller, so every concurrent request is tracked.
    addCanceller(task)
  }
}
