/*
 * Handles a sign-in error for the host activity: it reports the error with the current track id,
 * then shows it in a warning dialog.
 */
package com.yandex.passport.ui.authbytrack

import com.yandex.passport.internal.ui.authbytrack.AuthByTrackActivity
import com.yandex.passport.internal.ui.theme.ValueObserver
import com.yandex.passport.ui.shared.Action

class ErrorObserver internal constructor(private val activity: AuthByTrackActivity) :
  ValueObserver<Action> {

  override fun onChanged(it: Action) {
    activity.reporter.reportError(activity.trackId, it)
    activity.showWarningDialog(it)
  }
}
