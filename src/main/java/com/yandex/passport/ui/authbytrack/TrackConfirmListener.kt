/*
 * The "try again" button of the error dialog: authorizes the track once more.
 */
package com.yandex.passport.ui.authbytrack

import android.content.DialogInterface
import com.yandex.passport.internal.ui.authbytrack.AuthByTrackActivity

class TrackConfirmListener internal constructor(private val activity: AuthByTrackActivity) :
  DialogInterface.OnClickListener {

  override fun onClick(dialog: DialogInterface, which: Int) {
    activity.viewModel.authorizeByTrack(activity.trackId)
  }
}
