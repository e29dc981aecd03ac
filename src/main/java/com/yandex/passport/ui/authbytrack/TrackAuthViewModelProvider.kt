/*
 * Callable factory that builds a TrackAuthViewModel around the login helper taken from the
 * process-wide DI component; the shared INSTANCE holds no state, and each call creates a new
 * model.
 */
package com.yandex.passport.ui.authbytrack

import com.yandex.passport.internal.di.DaggerWrapper

import java.util.concurrent.Callable

class TrackAuthViewModelProvider : Callable<TrackAuthViewModel> {

  override fun call(): TrackAuthViewModel {
    val passportProcessComponent = DaggerWrapper.getPassportProcessGlobalComponent()
    val loginController = passportProcessComponent.loginHelper
    return TrackAuthViewModel(loginController)
  }

  companion object {

    val INSTANCE = TrackAuthViewModelProvider()
  }
}
