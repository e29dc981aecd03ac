/*
 * Observes the accept dialog's confirm event: the user accepted, so the track is authorized.
 */
package com.yandex.passport.ui.authbytrack

import androidx.lifecycle.Observer
import com.yandex.passport.internal.ui.authbytrack.AuthByTrackActivity

class TrackResultObserver internal constructor(private val activity: AuthByTrackActivity) :
  Observer<Boolean> {

  override fun onChanged(confirmed: Boolean?) {
    activity.viewModel.authorizeByTrack(activity.trackId)
  }
}
