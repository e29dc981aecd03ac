/*
 * Singleton callback that logs each avatar loading failure it receives as an error, together with
 * its throwable.
 */
package com.yandex.passport.ui.shared

import com.yandex.passport.async.Callback2
import com.yandex.passport.internal.Logger

class AvatarLoadErrorLogger private constructor() : Callback2<Throwable> {
  override fun onResult(throwable: Throwable) {
    Logger.error("Error loading avatar", throwable)
  }

  companion object {
    val INSTANCE = AvatarLoadErrorLogger()
  }
}
