/*
 * Background job that signs in with the given token request and posts the account to
 * resultLiveData. Any exception is logged, mapped through errorMapping into an EventError and
 * posted to authResult; postValue is used because the job runs off the main thread.
 */
package com.yandex.passport.ui.authbytrack

import com.yandex.passport.delivery.TrackId
import com.yandex.passport.internal.Logger

class AuthorizeByTrackTask internal constructor(private val viewModel: TrackAuthViewModel,
                                                private val trackId: TrackId) :
  Runnable {

  override fun run() {
    try {
      val masterAccount = viewModel.loginHelper.loginWithEnvironment(trackId)
      viewModel.resultLiveData.postValue(masterAccount)
    } catch (e: Exception) {
      Logger.error("Error authorize by track: ", e)
      viewModel.authResult.postValue(viewModel.errorMapping.exceptionToErrorCode(e))
    }
  }
}
