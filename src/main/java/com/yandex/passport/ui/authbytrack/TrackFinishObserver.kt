/*
 * Observes the accept dialog's cancel event: the user declined, so the cancel is reported and the
 * activity finishes without a result.
 */
package com.yandex.passport.ui.authbytrack

import androidx.lifecycle.Observer
import com.yandex.passport.internal.ui.authbytrack.AuthByTrackActivity

class TrackFinishObserver internal constructor(private val activity: AuthByTrackActivity) :
  Observer<Boolean> {

  override fun onChanged(cancelled: Boolean?) {
    activity.reporter.reportCancel(activity.trackId)
    activity.finish()
  }
}
